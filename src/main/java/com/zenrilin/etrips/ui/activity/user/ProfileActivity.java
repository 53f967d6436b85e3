/*
 * Shows and edits the signed-in user's profile: name, gender, birthday, real-name verification
 * state and avatar. initView reads the token from the "ETrips" preferences, builds the gender and
 * photo popups and asks UserInfoPresenter to load the profile, which comes back through
 * showProfileData. With no token it offers a new login instead. Gender and birthday edits are held
 * in the gender field and the birthday label until submit sends them through updateProfile. A new
 * avatar is uploaded at once from onActivityResult after the camera or gallery returns, and the
 * photo popup opens only once the camera and storage permissions are held or granted.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.UserInfoPresenter;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.NicknameView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.CustomDatePicker;
import com.zenrilin.etrips.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener, NicknameView {

    /**
     * Request codes that route results back into onRequestPermissionsResult and onActivityResult;
     * the two picker codes must stay distinct because onActivityResult picks the PhotoUtils
     * handler by them.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_GALLERY = 3;
    /**
     * Every permission the avatar flow needs; requestPhotoPermissions asks the system only for
     * those whose check fails.
     */
    private static final String[] photoPermissions =
            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_profile)
    LinearLayout activity_profile;
    @BindView(R.id.tv_profile_gender)
    TextView tv_profile_gender;
    @BindView(R.id.tv_profile_birthday)
    TextView tv_profile_birthday;
    @BindView(R.id.iv_profile_avatar)
    ImageView iv_profile_avatar;
    @BindView(R.id.tv_profile_name)
    TextView tv_profile_name;
    @BindView(R.id.tbr_profile_auth)
    TextView tbr_profile_auth;

    /**
     * Filled by requestPhotoPermissions with each permission not yet granted; a non-empty list
     * triggers the system request instead of the popup.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Set in onRequestPermissionsResult when any requested permission comes back refused.
     */
    private boolean permissionDenied = false;

    private LoadingDialog loadingDialog;
    private PopupWindow photoPopup;
    private PopupWindow genderPopup;
    /**
     * Read once in initView. An empty value means no login, and both loading and submitting then
     * show the relogin prompt instead of calling the presenter.
     */
    private String token;
    /**
     * Gender code sent on submit: "1" for male, "2" for female. It starts at "1", so a submit made
     * before the profile loads or before a choice sends male.
     */
    private String gender = "1";
    /**
     * Reused request map, cleared before each submit so that a birthday from an earlier submit is
     * not sent when the label is now blank.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Handles the four row clicks forwarded by the view binding. The gender and photo rows hide
     * the keyboard before their popup opens, and the birthday row goes straight to the date
     * picker.
     */
    @OnClick({R.id.tbr_profile_gender, R.id.tbr_profile_birthday, R.id.tv_profile_submit, R.id.tbr_profile_photo})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tbr_profile_gender:
                hideKeyboard();
                showGenderPopup(activity_profile);
                break;
            case R.id.tbr_profile_photo:
                hideKeyboard();
                requestPhotoPermissions();
                break;
            case R.id.tbr_profile_birthday:
                showDatePicker(tv_profile_birthday);
                break;
            case R.id.tv_profile_submit:
                // Without a token the relogin prompt replaces the request.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                } else {
                    params.clear();
                    // The label holds yyyy-MM-dd as written by showProfileData or the date picker.
                    // Removing the dashes gives the eight-digit form, e.g. 1990-05-12 becomes
                    // 19900512; an empty label leaves birthday out of the request.
                    String birthday = tv_profile_birthday.getText().toString().trim();
                    if (!TextUtils.isEmpty(birthday)) {
                        birthday = birthday.replace("-", "");//yyyyMMdd
                        params.put("birthday", birthday);
                    }
                    // Gender is always sent, as the current code, even when the user did not
                    // change it.
                    params.put("gender", gender);
                    presenter.updateProfile(token, params);
                }
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity_profile.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard, then checks each photo permission. If any is missing the system dialog
     * is shown and the popup waits for onRequestPermissionsResult; otherwise the photo popup opens
     * at once.
     */
    private void requestPhotoPermissions() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity_profile.getWindowToken(), 0);
        for (String permission : photoPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSIONS);
        } else {
            showPhotoPopup(activity_profile);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both the context and the NicknameView for the presenter, and
        // start runs right after construction.
        presenter = new UserInfoPresenter(this, this);
        presenter.start();
    }

    /**
     * Messages are anchored to the root layout, so they appear over the whole profile screen.
     */
    @Override
    public void showStatusCode(int resId) {
        Snackbar.make(activity_profile, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_profile, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Called from initView and from submit whenever the token is empty. The indefinite Snackbar
     * stays until its login action hands over to presenter.toLogin.
     */
    @Override
    public void hideLoading() {
        //token missing or expired: offer to log in again
        Snackbar.make(activity_profile, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    /**
     * Shows the loading dialog: an existing hidden dialog is shown again, while the first call
     * only creates it through LoadingDialog.createLoadingDialog and does not call show itself.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    /**
     * Closes the loading dialog opened by showEmpty, and does nothing when it is absent or already
     * hidden.
     */
    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the screen from the loaded profile. Each value is applied only when non-empty, so a
     * blank one leaves the label as it was. Gender codes "1" and "2" also update the gender field
     * so a later submit keeps the server value; any other code changes nothing.
     */
    @Override
    public void showProfileData(ProfileDataVo profileData) {
        if (!TextUtils.isEmpty(profileData.getRealName())) {
            tv_profile_name.setText(profileData.getRealName());
        }
        if (!TextUtils.isEmpty(profileData.getGender())) {
            if ("1".equals(profileData.getGender())) {
                tv_profile_gender.setText(R.string.male);
                gender = "1";
            } else if ("2".equals(profileData.getGender())) {
                tv_profile_gender.setText(R.string.female);
                gender = "2";
            }
        }
        if (!TextUtils.isEmpty(profileData.getBirthday())) {
            String birthDay = profileData.getBirthday();
            // The server birthday is expected as yyyyMMdd and is split after 4 and 6 characters:
            // 19900512 shows as 1990-05-12, the form that operate turns back into digits.
            String dayStr = birthDay.substring(0, 4) + "-" + birthDay.substring(4, 6) + "-" + birthDay.substring(6);
            tv_profile_birthday.setText(dayStr);
        }
        // Auth status "0", "1" and "2" map to the waiting, succeeded and failed texts; any other
        // value leaves the label unchanged.
        if (!TextUtils.isEmpty(profileData.getRealNameAuthStatus())) {
            if ("0".equals(profileData.getRealNameAuthStatus())) {
                tbr_profile_auth.setText(R.string.auth_wait);
            } else if ("1".equals(profileData.getRealNameAuthStatus())) {
                tbr_profile_auth.setText(R.string.auth_succeed);
            } else if ("2".equals(profileData.getRealNameAuthStatus())) {
                tbr_profile_auth.setText(R.string.auth_failed);
            }
        }
    }

    /**
     * The order matters: the token must be read before loadProfile uses it, and the popups must
     * exist before a row click can show them.
     */
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.profile);
        SharedPreferences sp = getSharedPreferences("ETrips", MODE_PRIVATE);
        this.token = sp.getString("App-Token", "");
        initPopupWindows();
        if (TextUtils.isEmpty(this.token)) {
            hideLoading();
        } else {
            presenter.loadProfile(this.token);
        }
    }

    /**
     * Both popups fill the width, take focus and close on outside touches. Their dismiss listeners
     * restore full window alpha and clear the dim flag set by showGenderPopup and showPhotoPopup,
     * and all their buttons report to this activity's onClick.
     */
    private void initPopupWindows() {
        //性别选择
        final View genderView = View.inflate(this, R.layout.dialog_select_gender, null);
        genderPopup = new PopupWindow(genderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderPopup.setTouchable(true);
        genderPopup.setFocusable(true);
        genderPopup.setOutsideTouchable(true);
        genderPopup.update();
        genderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        if (genderView != null) {
            genderView.findViewById(R.id.tv_dialog_gender_cancel).setOnClickListener(this);
            genderView.findViewById(R.id.tv_dialog_male).setOnClickListener(this);
            genderView.findViewById(R.id.tv_dialog_female).setOnClickListener(this);
        }
        //头像选择
        final View photoView = View.inflate(this, R.layout.dialog_select_photo, null);
        photoPopup = new PopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setTouchable(true);
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.update();
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (photoView != null) {
            photoView.findViewById(R.id.tv_dialog_photo_cancel).setOnClickListener(this);
            photoView.findViewById(R.id.tv_dialog_gallery).setOnClickListener(this);
            photoView.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(this);
        }
    }

    /**
     * Dims the activity window to alpha 0.4 with FLAG_DIM_BEHIND, then shows the gender popup at
     * the bottom of parent; dismissing it restores alpha 1.
     */
    private void showGenderPopup(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        genderPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same dimming as showGenderPopup, for the avatar source popup.
     */
    private void showPhotoPopup(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        photoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示时间选择对话框
     */
    public void showDatePicker(final TextView textView) {
        // Opens on the Date stored in the view's tag by an earlier pick, or on today when the tag
        // holds no Date. The loaded birthday is only set as text, so the first pick after loading
        // starts from today.
        Calendar cal = Calendar.getInstance();
        if (textView.getTag() != null && textView.getTag() instanceof Date) {
            cal.setTime((Date) textView.getTag());
        }
        CustomDatePicker datePicker = new CustomDatePicker(ProfileActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar's, so it passes straight
                        // through. The chosen Date is kept in the tag so that reopening starts
                        // from it.
                        cal.set(year, monthOfYear, dayOfMonth);
                        Date date = cal.getTime();
                        String strTime = DateFormat.format("yyyy-MM-dd", date).toString();
                        textView.setText(strTime);
                        textView.setTag(date);
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter when the screen is destroyed, after the base class has run its
        // own teardown.
        presenter.detach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_gender_cancel:
                genderPopup.dismiss();
                break;
            case R.id.tv_dialog_male:
                tv_profile_gender.setText("男");
                gender = "1";
                genderPopup.dismiss();
                break;
            case R.id.tv_dialog_female:
                tv_profile_gender.setText("女");
                gender = "2";
                genderPopup.dismiss();
                break;
            case R.id.tv_dialog_photo_cancel:
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_gallery://choose from storage
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_take_photo://take photo
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(captureIntent, REQUEST_TAKE_PHOTO);
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        //未选择图片
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    file = PhotoUtils.handleCameraResult(this, data, iv_profile_avatar);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    presenter.uploadAvatar(token, body);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        //未选择图片
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    file = PhotoUtils.handleGalleryResult(this, data, iv_profile_avatar);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    presenter.uploadAvatar(token, body);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                permissionDenied = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_read);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {
                    showPhotoPopup(activity_profile);
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
        }
    }
}
