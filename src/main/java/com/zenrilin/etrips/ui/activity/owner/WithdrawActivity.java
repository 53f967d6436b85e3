/*
 * Shows the withdrawable wallet amount and offers a withdraw request and a withdraw history.
 * initView() and onRestart() read the App-Token from the "ETrips" preferences. An empty token
 * shows a login prompt; otherwise IntegralDtlPresenter.loadWallet(token) loads data that arrives
 * in showWalletDtlData. Button clicks go through operate(v), which re-checks the token before
 * asking the presenter to navigate. showEmpty() and refreshView() show and hide one lazily created
 * loading dialog, and the presenter is detached in onDestroy().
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

public class WithdrawActivity extends BaseActivity<IntegralDtlPresenter> implements WalletView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The toolbar's right image button; initView() makes it visible and gives it the history icon.
     */
    @BindView(R.id.iv_right_button)
    ImageView iv_right_button;
    @BindView(R.id.tv_withdraw_wallet)
    TextView tv_withdraw_wallet;
    @BindView(R.id.tv_withdraw_amount)
    TextView tv_withdraw_amount;
    @BindView(R.id.activity_withdraw)
    LinearLayout activity_withdraw;

    private String token;
    private LoadingDialog loadingDialog;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    /**
     * The confirm button is handled here by its id even though the activity has no field for it.
     */
    @OnClick({R.id.iv_right_button, R.id.tv_withdraw_confirm})
    void operate(View view){
        switch (view.getId()){
            case R.id.iv_right_button:
                if (TextUtils.isEmpty(token)){
                    hideLoading();
                }else {
                    presenter.goWithdrawLog();
                }
                break;
            case R.id.tv_withdraw_confirm:
                if (TextUtils.isEmpty(token)){
                    hideLoading();
                }else {
                    presenter.goWithdrawReq();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // Snackbar.make takes an int as a string resource id, so code must be a valid resource.
        Snackbar.make(activity_withdraw, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(final String message) {
        Snackbar.make(activity_withdraw, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // The prompt stays until it is dismissed, and its action hands off to the presenter's
        // login flow.
        Snackbar.make(activity_withdraw, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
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
        // The dialog is built once and reused, and it is shown only when not already visible, so
        // repeated calls never stack dialogs.
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWalletDtlData(WalletDtlVo response) {
        // A null response leaves both texts as they were; otherwise the same income amount fills
        // both the wallet field and the amount field, unformatted.
        if (response != null){
            tv_withdraw_wallet.setText(response.getIncomeAmount());
            tv_withdraw_amount.setText(response.getIncomeAmount());
        }
    }

    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> list) {

    }

    @Override
    public void initView() {
        setStatusBar();
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.withdraw);
        iv_right_button.setVisibility(View.VISIBLE);
        iv_right_button.setImageResource(R.mipmap.ic_history);
        // A missing token reads as "", which TextUtils.isEmpty treats the same as signed out.
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            // 钱包数据
            presenter.loadWallet(token);
        }
    }

    @Override
    protected void setStatusBar() {
        // Translucent status requires API 19 or later; the tint helper below runs on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setStatusBarTranslucent(true);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.main_color);
        Class clazz = getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // Looks up a vendor window flag through reflection and sets it with setExtraFlags,
            // using the flag as both value and mask. Where the class or method is missing, the
            // exception is swallowed and nothing changes.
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
            // Only the translucent-status bit is set or cleared; every other flag in the
            // attributes is kept and written back by setAttributes.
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

        // Reloads the token and the balance whenever the screen comes back into view, so a login
        // or a balance change made on another screen is shown.
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            // 钱包数据
            presenter.loadWallet(token);
        }
    }
}
