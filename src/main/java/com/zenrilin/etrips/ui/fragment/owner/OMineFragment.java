/*
 * Shows the owner's account page: a name label plus a set of tappable entries that the presenter
 * turns into navigation. onStart reads the saved token from the "ETrips" preferences. With a token
 * it asks the presenter for the profile, which comes back through showProfileData; without one it
 * puts a login prompt in the name label. operate checks that same token field, so entries that
 * need an account show a re-login snackbar instead of opening while it is empty. A profile whose
 * real-name status is empty or "2" brings up a confirm dialog that opens AuthenticationActivity,
 * and the presenter is created in initPresenter and detached in onDestroyView.
 */
package com.zenrilin.etrips.ui.fragment.owner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.presenter.MinePresenter;
import com.zenrilin.etrips.ui.activity.mine.AuthenticationActivity;
import com.zenrilin.etrips.ui.fragment.BasePresenterFragment;
import com.zenrilin.etrips.ui.view.ProfileAvatarView;
import com.zenrilin.etrips.utils.DialogUtils;

public class OMineFragment extends BasePresenterFragment<MinePresenter>
								implements ProfileAvatarView {

	/**
	 * Last profile delivered through showProfileData; null until the presenter calls it, or if the
	 * presenter passes null.
	 */
	private ProfileDataVo profile;
	/**
	 * Login token copied from preferences in onStart; an empty value means logged out and decides
	 * what the avatar, wallet, rent authentication and withdraw entries do.
	 */
	private String token;

	@BindView(R.id.fragment_omine)
	LinearLayout fragment_omine;
	@BindView(R.id.tv_omine_user_name)
	TextView tv_omine_user_name;

	/**
	 * One handler for all eight entries, reached through the listeners the binding class sets on
	 * each listed id. The avatar goes to login or profile depending on the token, while the
	 * wallet, rent authentication and withdraw entries fall back to the re-login snackbar when no
	 * token is held.
	 */
	@OnClick({R.id.tv_switch_2_user, R.id.civ_mine_avatar, R.id.tv_wallet, R.id.tv_mine_rent_authentication,
						 R.id.tv_omine_about, R.id.tv_omine_comment, R.id.tv_omine_settings, R.id.tv_omine_withdraw})
	void operate(View view) {
		switch (view.getId()) {
			case R.id.tv_switch_2_user:
				presenter.goHome();
				break;
			case R.id.civ_mine_avatar:
				if (TextUtils.isEmpty(token))
					presenter.goLogin();
				else
					presenter.goProfile();
				break;
			case R.id.tv_wallet:
				if (TextUtils.isEmpty(token))
					showLoading();
				else
					presenter.goWallet();
				break;
			case R.id.tv_mine_rent_authentication:
				if (TextUtils.isEmpty(token))
					showLoading();
				else
					presenter.goRentAuth();
				break;
			case R.id.tv_omine_about:
				presenter.openAbout();
				break;
			case R.id.tv_omine_comment:
				presenter.goComment();
				break;
			case R.id.tv_omine_settings:
				presenter.goSettings();
				break;
			case R.id.tv_omine_withdraw:
				if (TextUtils.isEmpty(token))
					showLoading();
				else
					presenter.goWithdraw();
				break;
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_omine;
	}

	@Override
	protected void initPresenter() {
		presenter = new MinePresenter(getActivity(), this);
		presenter.start();
	}

	@Override
	public void showStatusCode(int statusCode) {
		Snackbar.make(fragment_omine, statusCode, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showMessage(String mes) {
		Snackbar.make(fragment_omine, mes, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showLoading() {
		// Long snackbar whose login action sends the user to the presenter's login route; operate
		// shows it whenever an entry that needs a token is tapped without one.
		Snackbar.make(fragment_omine, R.string.outofdate_relogin, Snackbar.LENGTH_LONG)
			.setAction(R.string.login, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.goLogin();
				}
			})
			.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.green))
			.show();
	}

	@Override
	public void initView() {
	}

	@Override
	public void showProfileData(ProfileDataVo profileData) {
		this.profile = profileData;
		// A null profile leaves the label and dialogs untouched.
		if (profile != null) {
			tv_omine_user_name.setText(profile.getUserName());
			// Empty status prompts the user to start authentication, and "2" prompts that
			// authentication failed; any other value shows no dialog.
			if (TextUtils.isEmpty(profile.getRealNameAuthStatus()))
				showAuthDialog();
			else if ("2".equals(profile.getRealNameAuthStatus()))
				showAuthFailedDialog();

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.detach();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Read again on every start, so a token saved while this page was hidden is picked up when
		// it returns.
		SharedPreferences sp = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE);
		token = sp.getString("App-Token", "");
		if (!TextUtils.isEmpty(token)) {
			presenter.loadProfile(token);
		} else
			tv_omine_user_name.setText("请登录");
	}


	private void showAuthDialog() {
		DialogUtils.showConfirmDialog(getActivity(), R.string.warm_tips, R.string.go_2_auth,
						new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
										startActivity(intent);
									}
								});
	}

	private void showAuthFailedDialog() {
		DialogUtils.showConfirmDialog(getActivity(), R.string.warm_tips, R.string.go_2_auth_failed,
						new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
										startActivity(intent);
									}
								});
	}

}
