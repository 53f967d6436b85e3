/*
 * Backs the add-car screen, which has a back arrow, a fixed title and a confirm button that asks
 * WelcomePresenter to open the owner home. The views are set by AddCarActivity_ViewBinding before
 * they are used. The presenter is created, started and later detached by the lifecycle methods,
 * and it calls back through the SettingsView methods. Those methods show Snackbars on the root
 * layout and show or dismiss a loading dialog that is created once and reused.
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
import com.zenrilin.etrips.presenter.WelcomePresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.SettingsView;
import com.zenrilin.etrips.utils.LoadingDialog;

/**
 * 上传车辆信息 Activity
 */

public class AddCarActivity extends BaseActivity<WelcomePresenter> implements SettingsView {

    /**
     * The root layout is the anchor view for every Snackbar on this screen.
     */
    @BindView(R.id.activity_add_car)
    LinearLayout activity_add_car;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private LoadingDialog loadingDialog;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Only the confirm button is routed here, so the switch has a single case.
     */
    @OnClick({R.id.tv_add_car_confirm})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tv_add_car_confirm:
                presenter.toOwnerHome();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as both arguments, and start() is called on it at
        // once. onDestroy later calls detach(), so change these two together.
        presenter = new WelcomePresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // The Snackbar.make overload that takes an int treats code as a string resource id, so a
        // raw numeric status would not resolve.
        Snackbar.make(activity_add_car, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_add_car, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // This Snackbar stays until it is dismissed or its action is tapped, and the action hands
        // control to presenter.toLogin().
        Snackbar.make(activity_add_car, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // An existing dialog is shown again when it is hidden. Only when it is null is a new one
        // created and stored in the field.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // The dialog is only dismissed, never cleared, so the next showEmpty() call can show the
        // same instance again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("上传车辆信息");
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy() runs first, then the presenter is detached so it stops calling back
        // into this finished activity.
        super.onDestroy();
        presenter.detach();
    }
}
