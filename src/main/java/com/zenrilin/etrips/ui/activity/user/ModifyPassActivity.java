/*
 * Runs the change-password screen. It reads the stored "App-Token" from the "ETrips" preferences
 * in initView() and again in onRestart(). A change tap needs a token and both passwords, then
 * passes the token and the trimmed old and new passwords to FormPresenter.changePassword(). With
 * no token, hideLoading() shows a lasting prompt whose action calls presenter.toLogin(). After
 * success, finishPage() blanks the stored token and closes the screen 500 ms later; showEmpty()
 * and refreshView() show and dismiss the loading dialog.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassActivity extends BaseActivity<FormPresenter> implements HelpView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_modify_pass)
    LinearLayout activity_modify_pass;
    @BindView(R.id.iv_modify_old_pass)
    ImageView iv_modify_old_pass;
    @BindView(R.id.edt_modify_old_pass)
    EditText edt_modify_old_pass;
    @BindView(R.id.iv_modify_new_pass)
    ImageView iv_modify_new_pass;
    @BindView(R.id.edt_modify_new_pass)
    EditText edt_modify_new_pass;

    /**
     * Created on the first showEmpty() call and reused after that; refreshView() dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read from the "ETrips" preferences in initView() and onRestart(). An empty value
     * means no login is stored.
     */
    private String token;
    /**
     * This is assigned only in initView(). finishPage() and commitEditor() rely on that
     * having run.
     */
    private SharedPreferences.Editor editor;
    /**
     * Each field has its own state, so showing one password leaves the other as it was.
     */
    private int oldEyeIcon = R.mipmap.ic_eye_off;
    private int newEyeIcon = R.mipmap.ic_eye_off;

    /**
     * Reused for every attempt and cleared before each fill.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.iv_modify_old_pass, R.id.iv_modify_new_pass, R.id.tv_modify})
    void operate(View v) {
        switch (v.getId()) {
            case R.id.iv_modify_old_pass:
                toggleOldPasswordVisibility(iv_modify_old_pass, edt_modify_old_pass);
                break;
            case R.id.iv_modify_new_pass:
                toggleNewPasswordVisibility(iv_modify_new_pass, edt_modify_new_pass);
                break;

            // The token is checked first, then the old password, then the new one; the first
            // failure ends the tap.
            case R.id.tv_modify:
                hideKeyboard();
                // Without a token no request is sent, and the user gets the login prompt instead.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    break;
                }
                if (TextUtils.isEmpty(edt_modify_old_pass.getText().toString().trim())) {
                    showMessage("请输入原密码");
                    break;
                }
                if (TextUtils.isEmpty(edt_modify_new_pass.getText().toString().trim())) {
                    showMessage("请输入新密码");
                    break;
                }
                params.clear();
                // Both values are trimmed, so surrounding spaces never reach the presenter.
                params.put("oldPassword", edt_modify_old_pass.getText().toString().trim());
                params.put("password", edt_modify_new_pass.getText().toString().trim());
                // Success comes back through finishPage().
                presenter.changePassword(token,params);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(activity_modify_pass.getWindowToken(), 0);
    }

    /**
     * Example: with oldEyeIcon at ic_eye_off, a tap shows the old password plainly and sets
     * ic_eye_on; the next tap masks it again.
     */
    private void toggleOldPasswordVisibility(ImageView iv, EditText et) {
        if (oldEyeIcon == R.mipmap.ic_eye_off) {
            iv.setImageResource(R.mipmap.ic_eye_on);
            oldEyeIcon = R.mipmap.ic_eye_on;
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.ic_eye_off);
            oldEyeIcon = R.mipmap.ic_eye_off;
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same toggle as for the old password, driven by newEyeIcon and applied only to the
     * new-password field.
     */
    private void toggleNewPasswordVisibility(ImageView iv, EditText et) {
        if (newEyeIcon == R.mipmap.ic_eye_off) {
            iv.setImageResource(R.mipmap.ic_eye_on);
            newEyeIcon = R.mipmap.ic_eye_on;
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.ic_eye_off);
            newEyeIcon = R.mipmap.ic_eye_off;
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pass;
    }

    @Override
    protected void initPresenter() {
        presenter = new FormPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_modify_pass, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_modify_pass, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // LENGTH_INDEFINITE keeps the prompt up until it is dismissed or its action runs. The
        // action colour comes from R.color.green through ContextCompat.
        Snackbar.make(activity_modify_pass, R.string.login_first, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void refreshView() {
        // The null check covers a call that comes before showEmpty() has created the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // A new dialog is created only when none exists. Otherwise the existing one is shown
        // again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void finishPage() {
        showMessage("修改成功,正在为您跳转...");
        // Clearing the token after a change means onRestart() or the next visit finds it empty and
        // asks for a new login.
        editor.putString("App-Token", "");
        if (commitEditor())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
    }

    /**
     * If commit() fails, the change is handed to apply() once. The method always returns true, so
     * finishPage() always schedules the close.
     */
    private boolean commitEditor() {
        if (!editor.commit()) {
            // apply() writes in the background and reports no result, so a failure here goes
            // unseen.
            editor.apply();
        }
        return true;
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.modify_pass);
        // An absent key reads as "", which the checks treat the same as no login.
        editor = getSharedPreferences("ETrips", MODE_PRIVATE).edit();
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading here picks up a token written by a login made while this screen was hidden.
        // If it is still empty, the prompt appears again.
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        }
    }
}
