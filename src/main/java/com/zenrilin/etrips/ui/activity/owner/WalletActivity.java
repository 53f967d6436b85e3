/*
 * Shows the signed-in user's wallet balances and leads to the detail and withdraw screens.
 * initView() and onRestart() both read the stored App-Token from the "ETrips" preferences. When
 * the token is empty the view shows a login prompt instead of calling the presenter; otherwise
 * IntegralDtlPresenter.loadWallet(token) fetches data that comes back through showWalletDtlData.
 * The presenter is created in initPresenter(), carries every network and navigation call, and is
 * detached in onDestroy(). Messages and prompts are shown against the activity_wallet root layout.
 */
package com.zenrilin.etrips.ui.activity.owner;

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
import com.zenrilin.etrips.model.user.wallet.WalletDtlVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;
import com.zenrilin.etrips.presenter.IntegralDtlPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.WalletView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.StatusBarHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class WalletActivity extends BaseActivity<IntegralDtlPresenter> implements WalletView{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.tv_wallet_amount)
    TextView tv_wallet_amount;
    @BindView(R.id.tv_wallet_reward_amount)
    TextView tv_wallet_reward_amount;
    @BindView(R.id.activity_wallet)
    LinearLayout activity_wallet;
    @BindView(R.id.tv_wallet_withdraw)
    TextView tv_wallet_withdraw;


    /**
     * An empty string means no signed-in user; the token is re-read on every restart, so a login
     * done on another screen takes effect on return.
     */
    private String token;
    private LoadingDialog loadingDialog;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    /**
     * Both buttons share one handler, dispatched by view id; each branch re-checks the token, so a
     * signed-out user gets the login prompt rather than navigation.
     */
    @OnClick({R.id.tv_right_text, R.id.tv_wallet_withdraw})
    void operate(View view){
        switch (view.getId()){
            case R.id.tv_right_text:
                if (TextUtils.isEmpty(token)){
                    hideLoading();
                }else {
                    presenter.goWalletDtl();
                }
                break;
            case R.id.tv_wallet_withdraw:
                if (TextUtils.isEmpty(token)){
                    hideLoading();
                }else {
                    presenter.goWithdraw();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // Snackbar.make treats an int as a string resource id, so code must be a valid resource
        // rather than an arbitrary status number.
        Snackbar.make(activity_wallet, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(final String message) {
        Snackbar.make(activity_wallet, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows a persistent login prompt whose action hands off to the presenter's login flow;
        // LENGTH_INDEFINITE keeps it up until it is dismissed or replaced.
        Snackbar.make(activity_wallet, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }else if (loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses only an existing dialog that is showing, so calling this before showEmpty() or
        // twice in a row does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWalletDtlData(WalletDtlVo response) {
        String incomeAmount = response.getIncomeAmount();
        // A missing or empty amount displays as "0": null or "" shows 0, while "12.50" is shown
        // unchanged with no formatting.
        String incomeAmountText = TextUtils.isEmpty(incomeAmount) ? "0" : incomeAmount;
        tv_wallet_amount.setText(incomeAmountText);

        // The reward figure comes from getRewardAmount1() and gets the same "0" fallback as the
        // income amount.
        String rewardAmount = response.getRewardAmount1();
        String rewardAmountText = TextUtils.isEmpty(rewardAmount) ? "0" : rewardAmount;
        tv_wallet_reward_amount.setText(rewardAmountText);
    }

    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> list) {

    }

    @Override
    public void initView() {
        setStatusBar();
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.owallet);
        tv_right_text.setText(R.string.detail);
        // The "" default makes a missing key behave exactly like a signed-out user.
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            presenter.loadWallet(token);
        }
    }

    @Override
    protected void setStatusBar() {
        // Translucent status requires KITKAT (API 19) or later; on older versions only the tint
        // helper below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setStatusBarTranslucent(true);
        }
        // The helper tints the status bar area with main_color, so the bar stays coloured even
        // when it is translucent.
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.main_color);
        Class clazz = getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // Reads a vendor-specific dark-status-bar flag through reflection and applies it with
            // setExtraFlags(flag, flag), where value and mask are equal, so that one bit is turned
            // on. On devices without the class or method, any exception is ignored and the default
            // status bar text stays.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //状态栏黑色字体
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the flag and AND with its complement clears it; other window flags are left
            // as they are, and setAttributes applies the edited attributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 账户余额
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            presenter.loadWallet(token);
        }
    }
}
