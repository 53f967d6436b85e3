/*
 * Settings screen that reads the stored login token, fetches the profile when a token exists, and
 * sends row taps to the presenter's navigation calls. operate() lets authentication, password
 * change and logout go ahead only with a non-empty token and otherwise shows a login prompt, while
 * IP setup and the about page need no token. The logout confirmation is a PopupWindow built once
 * in initView() and shown over a dimmed window, and its two buttons report back through onClick().
 * token and profile are shared state, set again in initView() and onRestart().
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.SettingsPresenter;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.ProfileView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.LoadingDialog;

public class SettingsActivity extends BaseActivity<SettingsPresenter> implements View.OnClickListener, ProfileView {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.activity_settings)
    LinearLayout activity_settings;

    private LoadingDialog loadingDialog;

    /**
     * Empty when no token is stored; each token-gated branch of operate() checks it before doing
     * anything else.
     */
    private String token;
    /**
     * Set only by showProfileData(); while it is null, a tap on authentication reports lost data
     * instead of navigating.
     */
    private ProfileDataVo profile;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.tbr_settings_authentication, R.id.tbr_modify_pass, R.id.tbr_log_out,
            R.id.tbr_set_ip, R.id.tbr_about_us})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tbr_settings_authentication:// 认证
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    return;
                }
                // Status trace: "0", "2" or an empty status opens authentication, "1" shows the
                // already-verified message, and any other value does nothing.
                if (profile != null) {
                    if (!TextUtils.isEmpty(profile.getRealNameAuthStatus())) {
                        if ("0".equals(profile.getRealNameAuthStatus())) {
                            presenter.toAuthentication();
                        } else if ("1".equals(profile.getRealNameAuthStatus())) {// 已经认证
                            showMessage("您已认证成功,无需再认证");
                        } else if ("2".equals(profile.getRealNameAuthStatus())) {// 重新认证
                            presenter.toAuthentication();
                        }
                    } else {
                        presenter.toAuthentication();
                    }
                } else {
                    showStatusCode(R.string.data_lost);
                }
                break;
            case R.id.tbr_modify_pass:// 修改密码
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    return;
                }
                presenter.toModifyPass();
                break;
            case R.id.tbr_log_out:// 安全退出
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    return;
                }
                showLogoutDialog(activity_settings);
                break;
            case R.id.tbr_set_ip:// 设置IP
                presenter.toSetIp();
                break;
            case R.id.tbr_about_us:// 关于我们
                presenter.toAbout();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingsPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_settings, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String massage) {
        Snackbar.make(activity_settings, massage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shown whenever a token-gated row is tapped without a token. It stays until it is
        // dismissed or replaced, and its action asks the presenter to open login.
        Snackbar.make(activity_settings, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.toLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this,R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // An existing hidden dialog is shown again. If none exists, a new dialog is created; one
        // already showing is left as it is.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog =
                    LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProfileData(ProfileDataVo profile) {
        this.profile = profile;
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.settings);
        // The "App-Token" entry of the "ETrips" preferences is read with an empty default, so a
        // missing entry counts as not logged in.
        token = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        // The popup is built here, before any tap can reach showLogoutDialog(), which uses
        // logoutDialog directly.
        initLogoutDialog();
        if (!TextUtils.isEmpty(token)) {// 已经登录
            presenter.loadProfile(token);
        }

    }

    private PopupWindow logoutDialog = null;

    private void initLogoutDialog() {
        View contentView = View.inflate(this, R.layout.dialog_logout, null);
        // Width is a fixed 300 dp converted to pixels; height wraps the inflated layout.
        logoutDialog = new PopupWindow(contentView,
                DensityUtils.dpToPx(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);

        logoutDialog.setTouchable(true);
        logoutDialog.setFocusable(true);
        logoutDialog.setOutsideTouchable(true);
        // update() applies the touch and focus settings made just above to the popup.
        logoutDialog.update();

        // Undoes what showLogoutDialog() sets, restoring alpha to 1 and clearing the dim flag,
        // whichever way the popup closes.
        logoutDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        if (contentView != null) {
            // Both buttons go to this activity's onClick(), which tells them apart by view id.
            contentView.findViewById(R.id.tv_dialog_logout_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.tv_dialog_logout_confirm).setOnClickListener(this);
        }
    }

    private void showLogoutDialog(View contentView) {
        // Window alpha drops to 0.4 and FLAG_DIM_BEHIND is set before the popup appears centred on
        // the anchor; the dismiss listener restores both.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        logoutDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading the token picks up a login or logout made on another screen while this one
        // was stopped; profile keeps its last value when no token is found.
        token = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        if (!TextUtils.isEmpty(token)) {// 已经登录
            presenter.loadProfile(token);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_logout_cancel:
                logoutDialog.dismiss();
                break;
            case R.id.tv_dialog_logout_confirm:
                // Sends the token last read in initView() or onRestart(); dismissing afterwards
                // fires the listener that restores the window.
                presenter.logout(token);
                logoutDialog.dismiss();
                break;
        }
    }
}
