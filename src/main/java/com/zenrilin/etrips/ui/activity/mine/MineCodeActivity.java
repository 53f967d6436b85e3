package com.zenrilin.etrips.ui.activity.mine;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.LogoutPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.ProfileEditView;
import com.zenrilin.etrips.utils.LoadingDialog;

/**
 * Page with a title and back arrow. Every presenter callback reports through a Snackbar anchored
 * on the root layout.
 */
public class MineCodeActivity extends BaseActivity<LogoutPresenter> implements ProfileEditView {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @BindView(R.id.activity_mine_code)
    LinearLayout activity_mine_code;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_code;
    }

    @Override
    protected void initPresenter() {
        // The presenter is assigned before start() is called on it. The same instance later
        // serves goLogin() and detach().
        presenter = new LogoutPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_mine_code, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String massage) {
        Snackbar.make(activity_mine_code, massage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // LENGTH_INDEFINITE keeps this re-login prompt up until the user taps the action or
        // another Snackbar replaces it.
        Snackbar.make(activity_mine_code, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.goLogin();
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
    public void initView() {
        // The back arrow becomes visible and the title is set only when this callback runs.
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.mine_code);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.detach() runs after super.onDestroy(), so it must not depend on anything the
        // base class releases there.
        presenter.detach();
    }

}
