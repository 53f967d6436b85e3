/*
 * Shows a problem-report screen with a back button and a title, driven by a HomePresenter created
 * in initPresenter and detached in onDestroy. The presenter-facing callbacks show messages and a
 * re-login prompt as snackbars on the root layout. They also show or dismiss a single reused
 * loading dialog.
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
import com.zenrilin.etrips.presenter.HomePresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.FeedbackView;
import com.zenrilin.etrips.utils.LoadingDialog;

public class ReportActivity extends BaseActivity<HomePresenter> implements FeedbackView {
    private LoadingDialog loadingDialog;//加载框
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_report)
    LinearLayout activity_report;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_report, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String str) {
        Snackbar.make(activity_report, str, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        Snackbar.make(activity_report, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    /**
     * Reuses a hidden dialog. A new one is created only when none exists, and a showing one is left
     * as it is.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.problem_report);
    }

    @Override
    protected void onDestroy() {
        // Base-class teardown runs before the presenter is detached.
        super.onDestroy();
        presenter.detach();
    }
}
