/*
 * Lets the user reset a password by phone number: it collects phone, verification code and new
 * password, sends them through a FormPresenter, and reacts to the presenter's callbacks. operate
 * handles the three clickable controls: the verify button requests a code and the confirm button
 * submits the reset, and each does so only after local checks pass. The presenter answers through
 * the HelpView methods, which here show or hide a loading dialog, start the resend countdown after
 * a code is sent, prompt for login, or close the screen shortly after a successful reset. initView
 * must run before showRetry, because it creates the countdown timer.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.FormPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.HelpView;
import com.zenrilin.etrips.utils.FormValidator;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

public class ResetPassActivity extends BaseActivity<FormPresenter> implements HelpView {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_reset_see_pass)
    ImageView iv_reset_see_pass;

    @BindView(R.id.edt_reset_pass)
    EditText edt_reset_pass;

    @BindView(R.id.edt_reset_phone)
    EditText edt_reset_phone;

    @BindView(R.id.edt_reset_verify)
    EditText edt_reset_verify;

    @BindView(R.id.tv_reset_verify)
    TextView tv_reset_verify;

    @BindView(R.id.activity_reset_pass)
    LinearLayout activity_reset_pass;

    private VerifyCodeTimer verifyTimer;//验证计时器
    /**
     * Records which eye icon is shown, and so whether the password is visible; starting at
     * ic_eye_off means the field begins masked.
     */
    private int seePassIcon = R.mipmap.ic_eye_off;
    private LoadingDialog loadingDialog;
    /**
     * Reused for every request and cleared before each fill, so keys from one request, such as
     * type from a code request, are not carried into the reset request.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }

    @OnClick({R.id.iv_reset_see_pass, R.id.tv_reset_verify, R.id.tv_reset_confirm})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.iv_reset_see_pass:
                togglePasswordVisibility(this.iv_reset_see_pass, this.edt_reset_pass);
                break;
            case R.id.tv_reset_verify:
                hideKeyboard();//隐藏输入法
                //检测参数
                if (FormValidator.isPhoneValid(activity_reset_pass, edt_reset_phone.getText().toString().trim())) {
                    // Reached only when FormValidator accepts the trimmed phone; the type value is
                    // sent unchanged to requestVerifyCode.
                    params.clear();
                    params.put("mobile", edt_reset_phone.getText().toString().trim());
                    params.put("type", "1");
                    presenter.requestVerifyCode(params);
                }

                break;
            case R.id.tv_reset_confirm:
                //检测参数
                if (TextUtils.isEmpty(edt_reset_verify.getText().toString().trim())) {
                    // Checks run in a fixed order (code, then password, then phone), so only the
                    // first failure is reported; trimming makes an all-space entry count as empty.
                    showStatusCode(R.string.input_verify);
                    break;
                }

                if (TextUtils.isEmpty(edt_reset_pass.getText().toString().trim())) {
                    showMessage("请先设置密码");
                    break;
                }

                if (FormValidator.isPhoneValid(activity_reset_pass, edt_reset_phone.getText().toString().trim())) {
                    params.clear();
                    params.put("mobile", edt_reset_phone.getText().toString().trim());
                    // The password is sent trimmed, so any leading or trailing spaces the user
                    // typed are dropped from it.
                    params.put("password", edt_reset_pass.getText().toString().trim());
                    params.put("verify", edt_reset_verify.getText().toString().trim());
                    presenter.forgetPassword(params);
                }

                break;
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root layout's window token, which belongs to the same window as the focused
        // input field.
        imm.hideSoftInputFromWindow(this.activity_reset_pass.getWindowToken(), 0);
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility(ImageView iv, EditText edt) {
        // Example: the first tap finds ic_eye_off, switches to ic_eye_on and shows plain text; a
        // second tap restores the mask. The state lives in seePassIcon rather than in the field,
        // so it stays in step only while this method is the sole place that changes the
        // transformation.
        if (seePassIcon == R.mipmap.ic_eye_off) {
            iv.setImageResource(R.mipmap.ic_eye_on);
            seePassIcon = R.mipmap.ic_eye_on;
            edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.ic_eye_off);
            seePassIcon = R.mipmap.ic_eye_off;
            edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pass;
    }

    @Override
    protected void initPresenter() {
        // Created and started here, and onDestroy calls detach on it, so presenter is expected to
        // be non-null from this point on.
        presenter = new FormPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_reset_pass, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_reset_pass, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // The indefinite Snackbar stays until it is dismissed or its action is tapped; the action
        // asks the presenter to open the login screen.
        Snackbar.make(activity_reset_pass, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到登录界面
                        presenter.toLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog; later calls show it again if it is hidden, and
        // do nothing while it is showing.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        else if (loadingDialog == null)
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);

    }

    @Override
    public void refreshView() {
        // Does nothing if the dialog was never created or is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        showMessage("验证码发送成功,请注意查收");
        // verifyTimer is null until initView runs, so this must not be reached earlier; after
        // starting the timer, the verify button's background is swapped.
        verifyTimer.start();
        tv_reset_verify.setBackgroundResource(R.drawable.bg_placeholder_corners);
    }

    @Override
    public void finishPage() {
        showMessage("重置成功,正在为您跳转...");
        //延迟跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("重置密码");
        // Created here rather than at the field declaration because it needs tv_reset_verify,
        // which is only assigned once the views are bound.
        verifyTimer = new VerifyCodeTimer(60000, 1000, tv_reset_verify);
    }

    @Override
    protected void onDestroy() {
        // presenter.detach() runs after super.onDestroy, so releasing the presenter is the last
        // step.
        super.onDestroy();
        presenter.detach();
    }
}
