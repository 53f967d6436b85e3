/*
 * Collects a withdrawal request (amount, bank, account number and account holder name) and submits
 * it through the presenter with the token saved in shared preferences. The confirm button checks
 * the token and then each field in turn, reports the first empty one, and sends only when all four
 * are filled. It uses the same view interface as the history screen. Here the presenter's
 * callbacks drive a loading dialog (showEmpty, refreshView), the login prompt (hideLoading) and
 * the success path (showRetry), and the list callback does nothing.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.WithdrawPresenter;
import com.zenrilin.etrips.model.user.withdraw.WithdrawLogItemVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.WithdrawLogView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawReqActivity extends BaseActivity<WithdrawPresenter> implements WithdrawLogView {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.edt_withdraw_amount)
    EditText edt_withdraw_amount;

    @BindView(R.id.edt_withdraw_bank)
    EditText edt_withdraw_bank;

    @BindView(R.id.edt_withdraw_bank_account)
    EditText edt_withdraw_bank_account;

    @BindView(R.id.edt_withdraw_account_name)
    EditText edt_withdraw_account_name;

    @BindView(R.id.activity_withdraw_req)
    LinearLayout activity_withdraw_req;

    private String token;

    /**
     * Cleared and refilled on each submit, so it holds only the four current field values.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Created on the first showEmpty call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_req;
    }

    @Override
    protected void initPresenter() {
        presenter = new WithdrawPresenter(this, this);
        presenter.start();
    }

    // Sets up the title bar and reads the saved token
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.withdraw);
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_withdraw_req, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_withdraw_req, message, Snackbar.LENGTH_LONG).show();
    }

    // Asks the user to log in first
    @Override
    public void hideLoading() {
        Snackbar.make(activity_withdraw_req, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // Shows an existing hidden dialog again; if there is none, a new one is created instead.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        else if (loadingDialog == null) loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
    }

    @Override
    public void refreshView() {
        // Dismisses only a dialog that is showing, so calls when none is up do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showWithdrawLogItemList(List<WithdrawLogItemVo> withdrawItemList) {

    }

    // Called once the withdrawal request was submitted
    @Override
    public void showRetry() {
        showStatusCode(R.string.submit_succeed_going);
        // finish runs 500 ms after the success message is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_withdraw_req_confirm)
    void withdraw() {
        // Checks run in this order and stop at the first failure. A missing token opens the login
        // prompt. An amount of only spaces trims to empty and shows the amount prompt, even if the
        // bank fields are empty too.
        if (TextUtils.isEmpty(token)) hideLoading();
        else if (TextUtils.isEmpty(edt_withdraw_amount.getText().toString().trim())) {
            showStatusCode(R.string.input_amount);
        }
        else if (TextUtils.isEmpty(edt_withdraw_bank.getText().toString().trim())) {
            showStatusCode(R.string.input_bank);
        }
        else if (TextUtils.isEmpty(edt_withdraw_bank_account.getText().toString().trim())) {
            showStatusCode(R.string.input_bank_account);
        }
        else if (TextUtils.isEmpty(edt_withdraw_account_name.getText().toString().trim())) {
            showStatusCode(R.string.input_account_name);
        }
        else {
            // Values are trimmed again as they are sent, so leading or trailing spaces never reach
            // the request. The amount goes as text, with no number check here.
            params.clear();
            params.put("amount", edt_withdraw_amount.getText().toString().trim());
            params.put("bankName", edt_withdraw_bank.getText().toString().trim());
            params.put("bankAccount", edt_withdraw_bank_account.getText().toString().trim());
            params.put("name", edt_withdraw_account_name.getText().toString().trim());
            presenter.submitWithdraw(token, params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Read again on return to the screen, so a token saved in the meantime is used by the next
        // submit.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
    }

}
