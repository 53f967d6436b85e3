/*
 * Collects a user's identity verification: a real name, an ID card number, a driving licence
 * number, and three photos (ID card front, ID card back, driving licence) taken with the camera or
 * picked from the gallery. Tapping a photo slot records the slot in photoTarget, checks runtime
 * permissions and then opens a bottom popup. The chosen image goes with that slot's ImageView to
 * PhotoUtils, the returned File is sent to the presenter's uploadFile, and the path later handed
 * to showWarning is stored for the slot photoTarget still names. Submit validates every field and
 * all three stored paths, then passes them with the stored App-Token to submitForm. With no token,
 * every tap only shows a re-login prompt.
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.SubmitPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.OrderView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthenticationActivity extends BaseActivity<SubmitPresenter> implements View.OnClickListener, OrderView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_auth_idcar_1)
    ImageView iv_auth_idcar_1;
    @BindView(R.id.iv_auth_idcar_2)
    ImageView iv_auth_idcar_2;
    @BindView(R.id.iv_auth_drive)
    ImageView iv_auth_drive;
    @BindView(R.id.edt_auth_real_name)
    EditText edt_auth_real_name;
    @BindView(R.id.edt_auth_idcard_no)
    EditText edt_auth_idcard_no;
    @BindView(R.id.edt_auth_drive_no)
    EditText edt_auth_drive_no;
    @BindView(R.id.activity_authentication)
    LinearLayout activity_authentication;
    /**
     * Read in initView from the "ETrips" preferences under "App-Token", defaulting to empty; an
     * empty value blocks every action in operate.
     */
    private String token;
    /**
     * Request codes: 1 tags the permission request, while 2 and 3 let onActivityResult tell a
     * camera result from a gallery result.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_GALLERY = 3;
    /**
     * All three must be granted before the photo popup is shown.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each checkPermissions call so that it holds only the permissions not yet granted
     * at that moment.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Reset on each permission callback and set to true if any requested permission was refused.
     */
    private boolean permissionDenied = false;
    private PopupWindow photoPopup;
    // 当前选择的图片: 1 身份证正面, 2 身份证反面, 3 驾驶证
    private int photoTarget = 1;
    /**
     * Set only through showWarning; submit refuses to run while any of these three is empty.
     */
    private String idCardFrontImg;
    private String idCardBackImg;
    private String drivingLicenseImg;
    private LoadingDialog loadingDialog;
    /**
     * Reused for each submit and cleared first, so no value from an earlier attempt is carried
     * over.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * The token is loaded before anything reads it; when it is empty, the re-login Snackbar
     * appears as soon as the screen opens.
     */
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.authentication);
        SharedPreferences sp = getSharedPreferences("ETrips", MODE_PRIVATE);
        token = sp.getString("App-Token", "");
        initPhotoPopup();
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Handles taps on the three photo slots and the submit button. Each photo tap hides the
     * keyboard, sets photoTarget (1 front, 2 back, 3 licence) and starts the permission check,
     * which leads to the popup.
     */
    @OnClick({R.id.iv_auth_drive, R.id.iv_auth_idcar_1, R.id.iv_auth_idcar_2, R.id.tv_auth_submit})
    void operate(View v) {
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            switch (v.getId()) {
                case R.id.iv_auth_drive:
                    hideKeyboard();
                    photoTarget = 3;
                    checkPermissions();
                    break;
                case R.id.iv_auth_idcar_1:
                    hideKeyboard();
                    photoTarget = 1;
                    checkPermissions();
                    break;
                case R.id.iv_auth_idcar_2:
                    hideKeyboard();
                    photoTarget = 2;
                    checkPermissions();
                    break;
                case R.id.tv_auth_submit:
                    // Checks run in a fixed order: front image, back image, licence image, licence
                    // number, ID number, then name. Only the first missing item is reported, and
                    // nothing is sent.
                    if (TextUtils.isEmpty(idCardFrontImg)) {
                        showStatusCode(R.string.upload_idcard_1);
                    } else if (TextUtils.isEmpty(idCardBackImg)) {
                        showStatusCode(R.string.upload_idcard_2);
                    } else if (TextUtils.isEmpty(drivingLicenseImg)) {
                        showStatusCode(R.string.upload_drive);
                    } else if (TextUtils.isEmpty(edt_auth_drive_no.getText().toString().trim())) {
                        showStatusCode(R.string.input_driver_no);
                    } else if (TextUtils.isEmpty(edt_auth_idcard_no.getText().toString().trim())) {
                        showStatusCode(R.string.input_idcar_no);
                    } else if (TextUtils.isEmpty(edt_auth_real_name.getText().toString().trim())) {
                        showStatusCode(R.string.input_real_name);
                    } else if (!edt_auth_idcard_no.getText().toString().trim().equals(edt_auth_drive_no.getText().toString().trim())) {
                        showMessage("请输入本人真实的身份证号码和驾驶证号码!");
                    } else {
                        params.clear();
                        params.put("realName", edt_auth_real_name.getText().toString().trim());
                        params.put("idCardNo", edt_auth_idcard_no.getText().toString().trim());
                        params.put("drivingLicenseNo", edt_auth_drive_no.getText().toString().trim());
                        params.put("idCardImg1", idCardFrontImg);
                        params.put("idCardImg2", idCardBackImg);
                        params.put("drivingLicenseImg", drivingLicenseImg);
                        // Every submission sends imgType as the fixed value "1" together with the
                        // six form values.
                        params.put("imgType", "1");
                        presenter.submitForm(token, params);
                    }
                    break;
            }
        }
    }

    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root layout's window token, so the keyboard closes whichever EditText had
        // focus.
        imm.hideSoftInputFromWindow(activity_authentication.getWindowToken(), 0);
    }

    /**
     * If some permissions are missing, only those are requested and the popup waits for
     * onRequestPermissionsResult; otherwise the popup opens at once.
     */
    private void checkPermissions() {
        pendingPermissions.clear();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission);
            }
        }
        if (pendingPermissions != null && pendingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), REQUEST_PERMISSION);
        } else {
            showPhotoPopup(activity_authentication);
        }
    }

    /**
     * 获取展示页面的layout的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    /**
     * 获取Presenter实例
     */
    @Override
    protected void initPresenter() {
        presenter = new SubmitPresenter(this, this);
        presenter.start();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showStatusCode(int statusCode) {
        // Shows a long Snackbar anchored on the root layout, the same way showMessage does for
        // plain text.
        Snackbar.make(activity_authentication, statusCode, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_authentication, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Despite its name, this shows an indefinite Snackbar asking the user to log in again. Its
        // action calls presenter.goToLogin, and it is also used by initView and operate when the
        // token is empty.
        Snackbar.make(activity_authentication, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog through createLoadingDialog with the "loading"
        // text; later calls show it again if it is hidden. Its text is fixed at creation, so
        // whichever of showEmpty or showRetry runs first decides the text for this screen.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses the shared dialog only when it is showing, so a call before it exists does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.uploading, false, null);
        }
    }

    /**
     * Stores the incoming path in the slot named by photoTarget; any value other than 1, 2 or 3 is
     * ignored.
     */
    @Override
    public void showWarning(String imagePath) {
        switch (photoTarget) {
            case 1:
                idCardFrontImg = imagePath;
                break;
            case 2:
                idCardBackImg = imagePath;
                break;
            case 3:
                drivingLicenseImg = imagePath;
                break;
        }
    }

    @Override
    public void finishPage() {
        showStatusCode(R.string.auth_submit_succeed_going);
        // Closes the screen 500 ms after posting the success Snackbar, so the message can appear
        // first. The Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Builds the popup once, full width and wrapped height. It is focusable and outside-touchable,
     * so a tap outside dismisses it. The dismiss listener restores alpha 1 and clears the dim
     * flag, undoing showPhotoPopup.
     */
    private void initPhotoPopup() {
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        });// 设置PopupWindow的View点击事件
        if (view != null) {
            view.findViewById(R.id.tv_dialog_photo_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_gallery).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(this);
        }
    }

    /**
     * Dims the whole window to alpha 0.4 before showing the popup at the bottom of root; the
     * popup's dismiss listener undoes this.
     */
    private void showPhotoPopup(View root) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        photoPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base teardown so that late callbacks no longer reach
        // this screen.
        presenter.detach();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_dialog_gallery:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_photo_cancel:
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_take_photo:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CAMERA);
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and a null Intent shows "please select photo".
        // Otherwise PhotoUtils turns the result into a File for the active slot's ImageView. That
        // file is sent as a multipart part named "file" with its own file name and the
        // "multipart/form-data" type.
        File file=null;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                    } else {
                        switch (photoTarget) {
                            case 1:
                                file = PhotoUtils.handleCameraResult(AuthenticationActivity.this, data, iv_auth_idcar_1);
                                break;
                            case 2:
                                file = PhotoUtils.handleCameraResult(AuthenticationActivity.this, data, iv_auth_idcar_2);
                                break;
                            case 3:
                                file = PhotoUtils.handleCameraResult(AuthenticationActivity.this, data, iv_auth_drive);
                                break;
                        }
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        presenter.uploadFile(body);
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                    } else {
                        switch (photoTarget) {
                            case 1:
                                file = PhotoUtils.handleGalleryResult(AuthenticationActivity.this, data, iv_auth_idcar_1);
                                break;
                            case 2:
                                file = PhotoUtils.handleGalleryResult(AuthenticationActivity.this, data, iv_auth_idcar_2);
                                break;
                            case 3:
                                file = PhotoUtils.handleGalleryResult(AuthenticationActivity.this, data, iv_auth_drive);
                                break;
                        }
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        presenter.uploadFile(body);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_PERMISSION:
                permissionDenied = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_read);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {
                    showPhotoPopup(activity_authentication);
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
        }
    }
}
