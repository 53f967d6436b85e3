/*
 * Registers a new account by phone number, SMS verify code and password through LoginPresenter.
 * The verify-code button and the register button each validate the form, fill the shared params
 * map and call the presenter. The presenter reports back through the LoginView callbacks:
 * refreshView means the code was sent and showRetry means registration succeeded. initView creates
 * the countdown that refreshView starts, so it must run before any code request returns.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.os.Handler;
import android.support.design.widget.Snackbar;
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
import com.zenrilin.etrips.presenter.LoginPresenter;
import com.zenrilin.etrips.model.user.login.LoginDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.LoginView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.FormValidator;
import com.zenrilin.etrips.utils.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_register)
    LinearLayout activity_register;
    @BindView(R.id.edt_register_phone)
    EditText edt_register_phone;
    @BindView(R.id.tv_register_verify)
    TextView tv_register_verify;
    @BindView(R.id.edt_register_verify)
    EditText edt_register_verify;
    @BindView(R.id.iv_register_see_pass)
    ImageView iv_register_see_pass;
    @BindView(R.id.edt_register_pass)
    EditText edt_register_pass;

    /**
     * Created in initView with 60000 ms in total and 1000 ms ticks, bound to the verify button.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Cleared before every request so that the type key from a code request is not carried into
     * register, and register's keys are not carried into a later code request.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private LoadingDialog loadingDialog;
    /**
     * Holds the current eye icon and also serves as the visibility state: ic_eye_off means the
     * password is masked, which is the starting state.
     */
    private int passwordIconRes = R.mipmap.ic_eye_off;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.tv_register_verify, R.id.tv_register_register, R.id.iv_register_see_pass, R.id.tv_register_rule})
    void operate(View view) {
        switch (view.getId()) {
            // The code request goes through presenter.requestVerifyCode with type "0". It is sent only when
            // FormValidator accepts the trimmed phone.
            case R.id.tv_register_verify:
                hideKeyboard();
                //验证手机号是否填写完整
                if (FormValidator.isPhoneValid(activity_register, edt_register_phone.getText().toString().trim())){
                    params.clear();
                    params.put("mobile", edt_register_phone.getText().toString().trim());
                    params.put("type", "0");
                    presenter.requestVerifyCode(params);
                }
                break;
            // The checks run in order: verify code, then password, then phone. An empty code or
            // password stops with its own message, and the request goes out only when
            // FormValidator accepts the trimmed phone.
            case R.id.tv_register_register:
                hideKeyboard();
                if (TextUtils.isEmpty(edt_register_verify.getText().toString().trim())){
                    showStatusCode(R.string.input_verify);
                    return;
                }
                if (TextUtils.isEmpty(edt_register_pass.getText().toString().trim())){
                    showStatusCode(R.string.input_pass);
                    return;
                }
                //验证手机号是否填写完整
                if (FormValidator.isPhoneValid(activity_register, edt_register_phone.getText().toString().trim())){
                    params.clear();
                    params.put("mobile", edt_register_phone.getText().toString().trim());
                    // Password and code are trimmed before sending, so spaces typed around them
                    // are not sent.
                    params.put("password", edt_register_pass.getText().toString().trim());
                    params.put("verify", edt_register_verify.getText().toString().trim());
                    presenter.register(params);
                }
                break;
            case R.id.iv_register_see_pass:
                togglePasswordVisibility(iv_register_see_pass, edt_register_pass);
                break;
            case R.id.tv_register_rule:
                presenter.openAgreement();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity_register.getWindowToken(), 0);
    }

    /**
     * Switches between HideReturnsTransformationMethod, which shows plain text, and
     * PasswordTransformationMethod, which masks it, and swaps the icon to match.
     */
    private void togglePasswordVisibility(ImageView ivEye, EditText editText) {
        if (passwordIconRes == R.mipmap.ic_eye_off) {
            ivEye.setImageResource(R.mipmap.ic_eye_on);
            passwordIconRes = R.mipmap.ic_eye_on;
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.ic_eye_off);
            passwordIconRes = R.mipmap.ic_eye_off;
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both the context and the LoginView for the presenter, and start
        // runs right after construction.
        presenter = new LoginPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int resId) {
        Snackbar.make(activity_register, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_register, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the loading dialog, reusing it once created; the first call only creates it through
     * LoadingDialog.createLoadingDialog. showEmpty dismisses it.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void showEmpty() {
        // Closes the loading dialog when it is showing, and does nothing otherwise.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs once a verify code has been sent: it shows the success message, starts the 60-second
     * countdown and sets the placeholder background on the verify button.
     */
    @Override
    public void refreshView() {
        showMessage("验证码发送成功,请注意查收");
        countDownTimer.start();
        tv_register_verify.setBackgroundResource(R.drawable.bg_placeholder_corners);//按钮背景置灰色
    }

    /**
     * Runs on successful registration: after the message, finish is posted 500 ms later so the
     * message can appear before the screen closes.
     */
    @Override
    public void showRetry() {
        showMessage("恭喜注册成功,正在为您跳转...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Registration uses no login data, so this callback does nothing.
     */
    @Override
    public void showLoginData(LoginDataVo loginData) {
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("注册");
        //生成验证码获取倒计时
        countDownTimer = new VerifyCodeTimer(60000, 1000, tv_register_verify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter when the screen is destroyed, after the base class has run its
        // own teardown.
        presenter.detach();
    }
}
