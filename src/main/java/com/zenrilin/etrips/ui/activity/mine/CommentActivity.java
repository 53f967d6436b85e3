/*
 * Sends a feedback form made of a contact value and a message body. Both are trimmed and must be
 * non-empty before being passed to the presenter's submit under the keys "contact" and "content".
 * The presenter drives the screen through RegisterView callbacks: hideLoading creates or shows a
 * loading dialog, showEmpty dismisses it, and refreshView reports success and closes the screen
 * after 500 ms.
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.OperationPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.RegisterView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity<OperationPresenter> implements RegisterView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_comment_phone)
    EditText edt_comment_phone;
    @BindView(R.id.edt_comment_content)
    EditText edt_comment_content;
    @BindView(R.id.activity_comment)
    LinearLayout activity_comment;
    private LoadingDialog loadingDialog;
    /**
     * Reused for each submit and cleared first, so no earlier value is sent again.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Checks the contact field first, then the content field. Because both are trimmed, input made
     * only of spaces counts as empty.
     */
    @OnClick(R.id.tv_comment_submit)
    void submit() {
        if (TextUtils.isEmpty(edt_comment_phone.getText().toString().trim())) {
            showMessage("请先输入联系方式");
        } else if (TextUtils.isEmpty(edt_comment_content.getText().toString().trim())) {
            showMessage("请输入反馈内容");
        } else {
            params.clear();
            params.put("contact", edt_comment_phone.getText().toString().trim());
            params.put("content", edt_comment_content.getText().toString().trim());
            presenter.submit(params);
        }
    }

    /**
     * 获取展示页面的layout的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * 获取Presenter实例
     */
    @Override
    protected void initPresenter() {
        presenter = new OperationPresenter(this, this);
        presenter.start();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_comment, statusCode, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_comment, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Despite its name, this brings up the loading dialog. The first call only creates it through
     * createLoadingDialog; later calls show it again if it is hidden.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    /**
     * Dismisses the dialog only when it is showing; before hideLoading has created it, this does
     * nothing.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the success message, then closes the screen 500 ms later through a Handler on the
     * calling thread's looper.
     */
    @Override
    public void refreshView() {
        showStatusCode(R.string.submit_succeed_going);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base teardown.
        presenter.detach();
    }
}
