/*
 * A form page whose back arrow closes it, with its layout id, title and back-arrow visibility
 * supplied through BaseActivity hooks. A RegionPresenter is created and started in initPresenter
 * and detached in onDestroy. Presenter feedback arrives through the SearchView callbacks, which
 * show Snackbars anchored on the root layout and show or dismiss one lazily created loading
 * dialog.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.RegionPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.SearchView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.List;

public class RentAuthenticationActivity extends BaseActivity<RegionPresenter> implements SearchView{

    @BindView(R.id.activity_rent_authentication)
    LinearLayout activity_rent_authentication;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @OnClick({R.id.iv_back})
    void back(){
        finish();
    }

    @OnClick(R.id.tv_auth_next)
    void operate(View view){
        switch (view.getId()){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_authentication;
    }

    @Override
    protected void initPresenter() {
        // start() runs immediately after construction, so the presenter is active as soon as this
        // hook returns.
        presenter = new RegionPresenter(this,this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // code goes to the int overload of Snackbar.make, so it must be a string resource id, not
        // an arbitrary status number.
        Snackbar.make(activity_rent_authentication, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_rent_authentication, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void finishPage() {

    }

    private LoadingDialog loadingDialog;          // 加载框

    @Override
    public void hideLoading() {
        // Shows an indefinite Snackbar that stays until dismissed or replaced, whose login action
        // hands the login step to presenter.toLogin().
        Snackbar.make(activity_rent_authentication, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog through createLoadingDialog. Later calls re-show
        // it if it was dismissed, and a dialog already showing is left alone.
        if(loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }else if(loadingDialog==null){
            loadingDialog = LoadingDialog.createLoadingDialog(this,R.string.loading,false,null);
        }
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("信息认证");
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showRetry() {
        // Dismisses only when a dialog exists and is visible, so calling this before showEmpty, or
        // twice, does nothing.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showStringList(List<String> list) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detach() runs after super.onDestroy(), so the presenter stays attached until the base
        // class has finished its own teardown.
        presenter.detach();
    }
}
