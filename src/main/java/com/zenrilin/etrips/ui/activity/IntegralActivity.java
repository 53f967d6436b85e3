/*
 * Points screen: shows the user's point balance, and its right-hand title button opens the points
 * detail. Everything depends on the App-Token in the ETrips preferences. With a token the
 * presenter loads the wallet; without one, a Snackbar that stays up asks the user to log in. The
 * presenter reports back through the WalletView callbacks: showEmpty and refreshView show and
 * dismiss a loading dialog, hideLoading shows the login prompt, and showWalletDtlData writes the
 * points. onRestart reads the token again, so coming back from the login screen reloads the
 * balance.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.user.wallet.WalletDtlVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;
import com.zenrilin.etrips.presenter.IntegralDtlPresenter;
import com.zenrilin.etrips.ui.view.WalletView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.List;

public class IntegralActivity extends BaseActivity<IntegralDtlPresenter> implements WalletView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.tv_integral_point)
    TextView tv_integral_point;
    @BindView(R.id.activity_integral)
    LinearLayout activity_integral;

    /**
     * Read from "App-Token" in initView and onRestart. An empty value means the user is not logged
     * in.
     */
    private String token;
    private LoadingDialog loadingDialog;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
    @OnClick(R.id.tv_right_text)
    void detail(){
        // Without a token, the detail button shows the login prompt instead of opening the detail.
        if(TextUtils.isEmpty(token)){
            hideLoading();
        }else{
            presenter.goIntegralDtl();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this,this);
        presenter.start();
    }

    /**
     * 错误码处理
     */
    @Override
    public void showStatusCode(int statusCode) {
        // This Snackbar.make overload reads the int as a string resource id, so statusCode must be
        // one.
        Snackbar.make(activity_integral,statusCode,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_integral,msg,Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows a Snackbar that stays until dismissed, and its login action hands off to
     * presenter.goToLogin.
     */
    @Override
    public void hideLoading() {
        //未登录
        Snackbar.make(activity_integral,R.string.login_first,Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(IntegralActivity.this,R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // Reuses a hidden dialog. A new one is created only when none exists yet, and a showing
        // one is left as it is.
        if(loadingDialog==null){
            loadingDialog = LoadingDialog.createLoadingDialog(this,R.string.loading,false,null);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void refreshView() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWalletDtlData(WalletDtlVo walletDtlVo) {
        String point = walletDtlVo.getPoint();
        // A null or empty point value is shown as "0".
        if(TextUtils.isEmpty(point)){
            point="0";
        }
        tv_integral_point.setText(point);
    }

    /**
     * Log items are not displayed on this screen, only the balance.
     */
    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> walletLogItemVoList) {

    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.integral);
        tv_right_text.setText(R.string.detail);
        //获取token
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token","");
        if(TextUtils.isEmpty(token)){
            hideLoading();
        }else{
            presenter.loadWallet(token);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base class has unbound the views.
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reading the token again lets a login done in another activity take effect when this
        // screen comes back.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token","");
        if(TextUtils.isEmpty(token)){
            hideLoading();
        }else{
            presenter.loadWallet(token);
        }
    }
}
