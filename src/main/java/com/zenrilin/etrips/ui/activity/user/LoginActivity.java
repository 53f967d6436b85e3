/*
 * Runs the login screen. A login tap checks that the password is not empty and that FormValidator
 * accepts the phone number, then hands mobile, password and client type to LoginPresenter.login().
 * The presenter reports back through the LoginView callbacks: hideLoading() shows the loading
 * dialog, showEmpty() dismisses it, and showLoginData() stores the returned token and user id in
 * the "ETrips" preferences and closes the screen 500 ms later. initView() opens the shared editor
 * and blanks the stored "App-Token", so every later write goes through that one editor.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.zenrilin.etrips.utils.FormValidator;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.activity_login)
    LinearLayout activity_login;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_login_phone)
    EditText edt_login_phone;
    @BindView(R.id.edt_login_pass)
    EditText edt_login_pass;
    @BindView(R.id.iv_login_see_pass)
    ImageView iv_login_see_pass;
    /**
     * Created on the first hideLoading() call and reused after that; showEmpty() dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * This is assigned only in initView(). showLoginData() and commitEditor() dereference
     * it, so initView() must have run before either of them.
     */
    private SharedPreferences.Editor editor;
    /**
     * Holds the visibility state of the password field. The toggle compares against ic_eye_off to
     * pick the next state, so icon, field and this value only stay in step if every change goes
     * through togglePasswordVisibility().
     */
    private int eyeIcon = R.mipmap.ic_eye_off;

    /**
     * Reused for every login attempt and cleared before each fill, so no key from an earlier
     * attempt is sent again.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * One handler serves four views and picks its action by view id.
     */
    @OnClick({R.id.tv_reset_pass, R.id.tv_register, R.id.tv_login, R.id.iv_login_see_pass})
    void operate(View v) {
        switch (v.getId()) {
            case R.id.iv_login_see_pass:
                togglePasswordVisibility(iv_login_see_pass, edt_login_pass);
                break;

            case R.id.tv_reset_pass:
                hideKeyboard();
                presenter.goResetPassword();
                break;
            case R.id.tv_register:
                hideKeyboard();
                presenter.goRegister();
                break;
            case R.id.tv_login:
                hideKeyboard();
                // The password is checked before the phone, so an empty password stops the tap
                // before the phone is validated. A password of only spaces trims to "" and counts
                // as empty.
                if (TextUtils.isEmpty(edt_login_pass.getText().toString().trim())) {
                    showMessage("请先输入密码");
                    break;
                }

                // On a failed check this method shows no message of its own; FormValidator gets
                // the root layout along with the number.
                if (!FormValidator.isPhoneValid(activity_login, edt_login_phone.getText().toString().trim())) {
                    break;
                }
                params.clear();
                // Trimmed values are sent, so " 138 " would go out as "138", and surrounding
                // spaces in the password are dropped too.
                params.put("mobile", edt_login_phone.getText().toString().trim());
                params.put("password", edt_login_pass.getText().toString().trim());
                params.put("clientType", "02");
                // The result comes back through showLoginData() or the message and status
                // callbacks.
                presenter.login(params);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(activity_login.getWindowToken(), 0);
    }

    /**
     * Example: on the first tap eyeIcon is ic_eye_off, so the icon becomes ic_eye_on and
     * HideReturnsTransformationMethod shows the text plainly. A second tap restores ic_eye_off and
     * the masking PasswordTransformationMethod.
     */
    private void togglePasswordVisibility(ImageView iv, EditText et) {
        if (eyeIcon == R.mipmap.ic_eye_off) {
            iv.setImageResource(R.mipmap.ic_eye_on);
            eyeIcon = R.mipmap.ic_eye_on;
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.ic_eye_off);
            eyeIcon = R.mipmap.ic_eye_off;
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // The int overload of Snackbar.make treats code as a string resource id, so code must name
        // a string resource.
        Snackbar.make(activity_login, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_login, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // A new dialog is created only when none exists. Otherwise the existing dialog is shown
        // again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showEmpty() {
        // The null check covers a call that comes before hideLoading() has ever created the
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoginData(LoginDataVo response) {
        showMessage("登录成功,正在为您跳转...");
        // These keys are the ones other screens read from "ETrips"; ModifyPassActivity reads
        // "App-Token" as its login token.
        editor.putString("App-Token", response.getTokenId());
        editor.putString("uid", response.getId());
        if (commitEditor())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
    }

    /**
     * A failed commit() is not retried. The method returns true on every path, so callers
     * always go on.
     */
    private boolean commitEditor() {
        editor.commit();
        return true;
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.login);
        // The editor is fetched once here and kept for showLoginData(); without this line the
        // editor field stays null.
        editor = getSharedPreferences("ETrips", MODE_PRIVATE).edit();
        // Opening this screen wipes any stored token, so until a login succeeds, readers of
        // "App-Token" see an empty value.
        editor.putString("App-Token", "");
        commitEditor();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached when the activity is destroyed.
        presenter.detach();
    }
}
