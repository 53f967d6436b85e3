/*
 * Profile tab showing the user name and entries for coupons, wallet, settings, comments, owner
 * mode and about, each routed through MinePresenter. Each start reads the token from the "ETrips"
 * preferences. With a token the presenter loads the profile and answers in showProfileData, which
 * sets the name and may ask for identity verification; without one the name field shows a fixed
 * login prompt. The cached token also decides in operate whether protected entries open or send
 * the user to log in.
 */
package com.zenrilin.etrips.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.MinePresenter;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.ui.activity.mine.AuthenticationActivity;
import com.zenrilin.etrips.ui.view.ProfileAvatarView;
import com.zenrilin.etrips.utils.DialogUtils;

/**
 * 我的
 */
public class MineFragment extends BasePresenterFragment<MinePresenter> implements ProfileAvatarView {
    @BindView(R.id.fragment_mine)
    LinearLayout fragment_mine;
    @BindView(R.id.tv_mine_user_name)
    TextView tv_mine_user_name;

    /**
     * Refreshed on every onStart; an empty value means the user is not logged in.
     */
    private String token;

    @OnClick({R.id.civ_mine_avatar, R.id.tv_mine_coupon, R.id.tv_mine_settings,
            R.id.tv_mine_integral, R.id.tv_mine_comment, R.id.tv_change_2_woner,
            R.id.tv_mine_about})
    void operate(View view) {
        // Without a token, avatar and coupon go straight to login, while integral and
        // change-to-owner show the login snackbar; settings, comment and about open regardless.
        switch (view.getId()) {
            case R.id.civ_mine_avatar:
                if (TextUtils.isEmpty(token)) {
                    presenter.goLogin();
                } else {
                    presenter.goProfile();
                }
                break;
            case R.id.tv_mine_coupon:
                if (TextUtils.isEmpty(token)) {
                    presenter.goLogin();
                } else {
                    presenter.goCoupon();
                }
                break;
            case R.id.tv_mine_settings:
                presenter.goSettings();
                break;
            case R.id.tv_mine_integral:
                if (TextUtils.isEmpty(token)) {
                    showLoading();
                } else {
                    presenter.goUserWallet();
                }
                break;
            case R.id.tv_mine_comment:
                presenter.goComment();
                break;
            case R.id.tv_change_2_woner:
                if (TextUtils.isEmpty(token)) {
                    showLoading();
                } else {
                    presenter.goOwnerHome();
                }
                break;
            case R.id.tv_mine_about:
                presenter.openAbout();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initPresenter() {
        presenter = new MinePresenter(getActivity(), this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // The int overload of Snackbar.make treats code as a string resource id.
        Snackbar.make(fragment_mine, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(fragment_mine, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        // Shows a long snackbar asking the user to log in, with a green action that opens login
        // through the presenter.
        Snackbar.make(fragment_mine, R.string.login_first, Snackbar.LENGTH_LONG)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.green)).show();
    }

    @Override
    public void initView() {
    }

    @Override
    public void showProfileData(ProfileDataVo profileDataVo) {
        if (null != profileDataVo) {
            tv_mine_user_name.setText(profileDataVo.getUserName());
            // An empty verification status prompts the user to start verification, "2" prompts
            // that verification failed, and any other value shows no dialog.
            if (TextUtils.isEmpty(profileDataVo.getRealNameAuthStatus())) {
                showAuthDialog(R.string.go_2_auth);
            } else if ("2".equals(profileDataVo.getRealNameAuthStatus())) {
                showAuthDialog(R.string.go_2_auth_failed);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view hierarchy is destroyed, pairing with the start call
        // in initPresenter.
        presenter.detach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing key reads as "", so a logged-out user takes the else branch.
        token = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getString("App-Token", "");
        if (!TextUtils.isEmpty(token)) {
            presenter.loadProfile(token);
        } else {
            tv_mine_user_name.setText("请登录");
        }
    }

    /**
     * 显示提醒
     */
    private void showAuthDialog(int msgRes) {
        // Confirming the dialog opens AuthenticationActivity directly rather than going through
        // the presenter.
        DialogUtils.showConfirmDialog(getActivity(), R.string.warm_tips, msgRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                startActivity(intent);
            }
        });
    }
}
