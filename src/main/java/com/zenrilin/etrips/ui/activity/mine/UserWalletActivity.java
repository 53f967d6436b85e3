/*
 * Wallet screen that shows the user's reward amount. initView() tints the status bar, sets the
 * title and reads the stored login token; with no token it shows a login prompt, and with one it
 * asks the presenter for wallet data, which arrives in showWalletDtlData(). onRestart() repeats
 * the token check and the reload, so returning from another screen refreshes the amount. The
 * loading dialog is handled by showEmpty() and refreshView().
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.IntegralDtlPresenter;
import com.zenrilin.etrips.model.user.wallet.WalletDtlVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.WalletView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.StatusBarHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class UserWalletActivity extends BaseActivity<IntegralDtlPresenter> implements WalletView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activity_user_wallet;
    @BindView(R.id.tv_wallet_reward_amount)
    TextView tv_wallet_reward_amount;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    private LoadingDialog loadingDialog;

    /**
     * Empty when no token is stored; read again in onRestart().
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initView() {
        setStatusBar();
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.wallet);
        token = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        // An empty token, including a missing preference entry because of the empty default, shows
        // the indefinite login prompt instead of loading data.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            presenter.loadWalletOther(token);
        }
    }

    @Override
    protected void setStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so setTranslucentStatus() is
        // guarded both here and by @TargetApi(19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        StatusBarHelper tintManager = new StatusBarHelper(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_color);
        //适配MIUI
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            // The MIUI parameter class and its dark-mode flag are looked up by reflection. On a
            // system without them the lookup throws, and the catch leaves the status bar as it was
            // configured above.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so Java ignores the object passed to getInt().
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The same flag value is passed as both int arguments of setExtraFlags on this window.
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with its complement clears only
            // that bit, so every other window flag stays as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags reach the window through setAttributes().
        win.setAttributes(winParams);
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_user_wallet, statusCode, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void showMessage(String massage) {
        Snackbar.make(activity_user_wallet, massage, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void hideLoading() {
        // Its action asks the presenter to open login; the snackbar stays until it is dismissed or
        // replaced.
        Snackbar.make(activity_user_wallet, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.goToLogin();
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
    public void showWalletDtlData(WalletDtlVo walletDtl) {
        // A null or empty amount is shown as "0"; for example "12.50" is shown unchanged, while
        // null becomes "0".
        String rewardAmount = walletDtl.getRewardAmount2();
        if (TextUtils.isEmpty(rewardAmount))
            rewardAmount = "0";
        tv_wallet_reward_amount.setText(rewardAmount);
    }

    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> walletLogItemList) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading the token means a login made elsewhere is picked up when the user comes back,
        // and a logout brings the prompt back.
        token = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            presenter.loadWalletOther(token);
        }
    }
}
