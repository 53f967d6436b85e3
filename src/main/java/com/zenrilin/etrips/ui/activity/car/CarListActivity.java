/*
 * Car list screen. It shows a back button and a title, and passes taps on the list item to
 * CarInfoPresenter, which it creates and starts in initPresenter and detaches in onDestroy. The
 * presenter calls back through the MapView2 methods, which either show snackbars on the root
 * layout or open and close a single loading dialog.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.CarInfoPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.MapView2;
import com.zenrilin.etrips.utils.LoadingDialog;

public class CarListActivity extends BaseActivity<CarInfoPresenter> implements MapView2 {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.activity_car_list)
    LinearLayout activity_car_list;

    /**
     * Null until the first showEmpty call creates it; later calls reuse the same dialog.
     */
    private LoadingDialog loadingDialog;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_car_list_item)
    void go2Dtl() {
        presenter.goToCarDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    protected void initPresenter() {
        // The presenter is created here, so callbacks that use it must not run before initPresenter().
        presenter = new CarInfoPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_car_list, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_car_list, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Session expired: offer a re-login action
        Snackbar.make(activity_car_list, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog through createLoadingDialog. Later calls show it
        // again if it is hidden, and a call made while it is showing does nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) { loadingDialog.show(); }
        else if (loadingDialog == null) { loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null); }
    }

    @Override
    public void refreshView() {
        // Dismisses only while the dialog is showing, so a call before showEmpty, or a repeated
        // call, changes nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) { loadingDialog.dismiss(); }
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.car_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. presenter is assigned only in initPresenter, so this depends
        // on initPresenter having run.
        presenter.detach();
    }
}
