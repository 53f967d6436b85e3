/*
 * Collects a car inspection form at pickup or return and hands it to FormPresenter2 as a string
 * map. The form has seven normal/exception radio groups, a required mileage, an optional remark
 * and up to three photos. Tapping a photo slot records carIndex, checks camera and storage
 * permissions, and opens a bottom popup offering camera or gallery. The picked image returns
 * through onActivityResult, is shown in that slot's ImageView by PhotoUtils and uploaded as a
 * multipart part. showWarning stores a path in imagePaths for the same carIndex. On confirm, the
 * "title" intent extra picks "Before" or "After" key suffixes and which presenter submit method
 * runs.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.FormPresenter2;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.ModifyPhoneView;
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

public class PickupActivity extends BaseActivity<FormPresenter2> implements View.OnClickListener, ModifyPhoneView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rg_pickup_front)
    RadioGroup rg_pickup_front;
    @BindView(R.id.rg_pickup_back)
    RadioGroup rg_pickup_back;
    @BindView(R.id.rg_pickup_left)
    RadioGroup rg_pickup_left;
    @BindView(R.id.rg_pickup_right)
    RadioGroup rg_pickup_right;
    @BindView(R.id.rg_pickup_interior)
    RadioGroup rg_pickup_interior;
    @BindView(R.id.rg_pickup_tyre)
    RadioGroup rg_pickup_tyre;
    @BindView(R.id.rg_pickup_tank)
    RadioGroup rg_pickup_tank;
    @BindView(R.id.edt_pickup_mileage)
    EditText edt_pickup_mileage;
    @BindView(R.id.edt_pickup_remark)
    EditText edt_pickup_remark;
    @BindView(R.id.iv_pickup_car1)
    ImageView iv_pickup_car1;
    @BindView(R.id.iv_pickup_car2)
    ImageView iv_pickup_car2;
    @BindView(R.id.iv_pickup_car3)
    ImageView iv_pickup_car3;
    @BindView(R.id.activity_pickup)
    LinearLayout activity_pickup;
    /**
     * Read from shared preferences in initView; an empty value shows the relogin snackbar both at
     * startup and when confirm is pressed.
     */
    private String token;

    private PopupWindow photoPopup;                         // 拍照背景

    /**
     * Reused across confirm presses and cleared at the start of each, so keys from an earlier
     * press, such as a remark since emptied, are not sent again.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Each status is "1" for normal and "0" for exception, set by the matching radio group
     * listener in initView; starting at "1" makes an untouched group report normal.
     */
    private String frontStatus = "1";
    private String backStatus = "1";
    private String leftStatus = "1";
    private String rightStatus = "1";
    private String interiorStatus = "1";
    private String tyreStatus = "1";
    private String tankStatus = "1";
    /**
     * Permissions from the permissions array still not granted, rebuilt on every photo tap so only
     * the missing ones are requested.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Set when any permission in the latest request result was refused; it decides whether the
     * popup opens.
     */
    private boolean permissionDenied = false;

    /**
     * Request codes that onRequestPermissionsResult and onActivityResult switch on, so each
     * callback reaches the right branch.
     */
    private static final int requestCodePermission = 1;
    private static final int requestCodeTakePhoto = 2;
    private static final int requestCodePickPhoto = 3;
    private static final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Ranges from 1 to 3; onActivityResult and showWarning both read it to pick the ImageView and
     * the imagePaths slot, which is carIndex - 1.
     */
    private int carIndex = 1;  // 默认打开第一个车的图片
    /**
     * Slot order is the order of paths in the comma-joined imgs parameter; a slot stays null until
     * showWarning fills it.
     */
    private String[] imagePaths = new String[3];  // 保存车辆三个图片
    /**
     * Created on first use by showEmpty or refreshView; whichever runs first fixes the dialog
     * text, since later calls only show it again.
     */
    private LoadingDialog progressDialog;

    /**
     * Replaced in initView by the "title" intent extra. Only "pickup" and "return" send
     * anything on confirm; any other value, including null, sends nothing.
     */
    private String type = "pickup"; // 默认出发页面
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Each photo tap records which slot is being filled before asking for permissions, because the
     * camera or gallery result arrives later and only carIndex tells it where the image belongs.
     */
    @OnClick({R.id.iv_pickup_car1, R.id.iv_pickup_car2, R.id.iv_pickup_car3, R.id.tv_pickup_confirm})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.iv_pickup_car1:
                carIndex = 1;
                requestPermissionsOrShowPopup();
                break;
            case R.id.iv_pickup_car2:
                carIndex = 2;
                requestPermissionsOrShowPopup();
                break;
            case R.id.iv_pickup_car3:
                carIndex = 3;
                requestPermissionsOrShowPopup();
                break;
            case R.id.tv_pickup_confirm:

                // Without a token nothing is sent; hideLoading here shows the indefinite relogin
                // snackbar.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    return;
                }
                // Mileage is the only required field; status groups default to normal, and the
                // remark and photos are optional.
                if (TextUtils.isEmpty(edt_pickup_mileage.getText().toString().trim())) {
                    showMessage("请输入车辆仪表的里程");
                    return;
                }
                requestParams.clear();

                // 传到服务端的图片分隔
                if (imagePaths != null && imagePaths.length > 0) {
                    String imageString = imagePaths[0];
                    if (imagePaths.length >= 2 && !TextUtils.isEmpty(imagePaths[1])) {
                        imageString += (","+imagePaths[1]);
                    }
                    if (imagePaths.length >= 3 && !TextUtils.isEmpty(imagePaths[2])) {
                        imageString += (","+imagePaths[2]);
                    }
                    if (imageString != null && imageString.length() > 0) {
                        requestParams.put("imgType","1");
                        requestParams.put("imgs",imageString);
                    }
                }

                // The same fields go under "Before" keys for pickup and "After" keys for return.
                // The remark key is left out when the trimmed remark is empty. Pickup submits
                // through submitAndFinish and return through submitAndGoHome.
                if ("pickup".equals(type)) {
                    requestParams.put("frontBefore", frontStatus);
                    requestParams.put("backBefore", backStatus);
                    requestParams.put("leftBefore", leftStatus);
                    requestParams.put("rightBefore", rightStatus);
                    requestParams.put("interiorBefore", interiorStatus);
                    requestParams.put("tyreBefore", tyreStatus);
                    requestParams.put("tankBefore", tankStatus);
                    requestParams.put("mileageBefore", edt_pickup_mileage.getText().toString().trim());
                    if (!TextUtils.isEmpty(edt_pickup_remark.getText().toString().trim())) {
                        requestParams.put("remarkBefore", edt_pickup_remark.getText().toString().trim());
                    }
                    presenter.submitAndFinish(token, requestParams);
                } else if ("return".equals(type)) {
                    requestParams.put("frontAfter", frontStatus);
                    requestParams.put("backAfter", backStatus);
                    requestParams.put("leftAfter", leftStatus);
                    requestParams.put("rightAfter", rightStatus);
                    requestParams.put("interiorAfter", interiorStatus);
                    requestParams.put("tyreAfter", tyreStatus);
                    requestParams.put("tankAfter", tankStatus);
                    requestParams.put("mileageAfter", edt_pickup_mileage.getText().toString().trim());
                    if (!TextUtils.isEmpty(edt_pickup_remark.getText().toString().trim())) {
                        requestParams.put("remarkAfter", edt_pickup_remark.getText().toString().trim());
                    }
                    presenter.submitAndGoHome(token, requestParams);
                }

                break;
        }

    }

    /**
     * Opens the photo popup straight away when every permission is held. Otherwise it requests
     * only the missing ones, and onRequestPermissionsResult opens the popup once all are granted.
     */
    private void requestPermissionsOrShowPopup() {
        // 检测所有的权限
        pendingPermissions.clear();
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(per);
            }
        }
        if (pendingPermissions == null || pendingPermissions.size() <= 0) {
            showPopupAt(activity_pickup);
        } else {
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), requestCodePermission);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pickup;
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as the context and as the ModifyPhoneView that the presenter
        // reports to.
        presenter = new FormPresenter2(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int i) {
        // i is a string resource id, shown for the long snackbar duration.
        Snackbar.make(activity_pickup, i, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_pickup, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows an indefinite snackbar asking the user to log in again, with an action that calls
     * presenter.toLogin; it stays until replaced or dismissed.
     */
    @Override
    public void hideLoading() {
        Snackbar.make(activity_pickup, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    /**
     * Shows the dialog if it already exists, keeping whatever text it was created with; the first
     * call only creates it with the loading text.
     */
    @Override
    public void showEmpty() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (progressDialog == null) {
            progressDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false,null);
        }
    }

    /**
     * Works like showEmpty, but a dialog created here carries the uploading text instead.
     */
    @Override
    public void refreshView() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (progressDialog == null) {
            progressDialog = LoadingDialog.createLoadingDialog(this, R.string.uploading,false,null);
        }
    }

    /**
     * Only dismisses the dialog; it is kept so showEmpty and refreshView can show it again.
     */
    @Override
    public void showRetry() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores path in the slot for the current carIndex and reveals the next photo slot, so slots
     * appear in order: filling slot 1 shows car2, filling slot 2 shows car3, and slot 3 reveals
     * nothing.
     */
    @Override
    public void showWarning(String path) {
        switch (carIndex) {
            case 1:
                imagePaths[0] = path;
                iv_pickup_car2.setVisibility(View.VISIBLE);
                break;
            case 2:
                imagePaths[1] = path;
                iv_pickup_car3.setVisibility(View.VISIBLE);
                break;
            case 3:
                imagePaths[2] = path;
                break;
        }
    }

    /**
     * Reads the token and page type, wires the seven radio groups to their status fields, builds
     * the popup once, and shows the relogin snackbar at once when no token is stored.
     */
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("确认车辆信息");

        // 获取登录Token
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        type = getIntent().getStringExtra("title");
        // 获取车辆的状态
        rg_pickup_front.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_front_normal) {
                    frontStatus = "1";
                } else if (checkedId == R.id.rb_pickup_front_exception) {
                    frontStatus = "0";
                }
            }
        });
        rg_pickup_back.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_back_normal) {
                    backStatus = "1";
                } else if (checkedId == R.id.rb_pickup_back_exception) {
                    backStatus = "0";
                }
            }
        });
        rg_pickup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_left_normal) {
                    leftStatus = "1";
                } else if (checkedId == R.id.rb_pickup_left_exception) {
                    leftStatus = "0";
                }
            }
        });
        rg_pickup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_right_normal) {
                    rightStatus = "1";
                } else if (checkedId == R.id.rb_pickup_right_exception) {
                    rightStatus = "0";
                }
            }
        });
        rg_pickup_interior.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_interior_normal) {
                    interiorStatus = "1";
                } else if (checkedId == R.id.rb_pickup_interior_exception) {
                    interiorStatus = "0";
                }
            }
        });
        rg_pickup_tyre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_tyre_normal) {
                    tyreStatus = "1";
                } else if (checkedId == R.id.rb_pickup_tyre_exception) {
                    tyreStatus = "0";
                }
            }
        });
        rg_pickup_tank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_pickup_tank_normal) {
                    tankStatus = "1";
                } else if (checkedId == R.id.rb_pickup_tank_exception) {
                    tankStatus = "0";
                }
            }
        });

        initPhotoPopup();
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        }
    }

    /**
     * The popup is built once and reused for every photo slot; it spans the full width, and being
     * focusable and outside-touchable lets a tap outside close it.
     */
    private void initPhotoPopup() {
        // 选择拍照或图库的背景
        View popupDialogView = View.inflate(this, R.layout.dialog_select_photo, null);
        photoPopup = new PopupWindow(popupDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setTouchable(true);
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.update();
        // Restoring the window alpha and clearing the dim flag here covers every way the popup
        // closes, including outside taps and not just the cancel row.
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // All three popup rows share this activity's onClick, which tells them apart by view id.
        if (popupDialogView != null) {
            View shareCancel = popupDialogView.findViewById(R.id.tv_dialog_photo_cancel);
            shareCancel.setOnClickListener(this);
            View takePhote = popupDialogView.findViewById(R.id.tv_dialog_gallery);
            takePhote.setOnClickListener(this);
            View chooseAlbum = popupDialogView.findViewById(R.id.tv_dialog_take_photo);
            chooseAlbum.setOnClickListener(this);
        }
    }


    /**
     * Sets the window alpha to 0.4 with the dim flag before showing the popup at the bottom of
     * parent; the dismiss listener set in initPhotoPopup undoes both.
     */
    private void showPopupAt(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        photoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        switch (requestCode) {
            //调用相机后返回
            case requestCodeTakePhoto:
                if (resultCode == RESULT_OK) {
                    // A successful result without data only shows the please-select-photo message
                    // and uploads nothing.
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    switch (carIndex) {
                        case 1:
                            file = PhotoUtils.handleCameraResult(this, data, iv_pickup_car1);
                            break;
                        case 2:
                            file = PhotoUtils.handleCameraResult(this, data, iv_pickup_car2);
                            break;
                        case 3:
                            file = PhotoUtils.handleCameraResult(this, data, iv_pickup_car3);
                            break;
                    }
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    presenter.uploadFile(body);
                }
                break;
            // 选择图片后
            case requestCodePickPhoto:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    switch (carIndex) {
                        case 1:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_pickup_car1);
                            break;
                        case 2:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_pickup_car2);
                            break;
                        case 3:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_pickup_car3);
                            break;
                    }

                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    presenter.uploadFile(body);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case requestCodePermission: {
                permissionDenied = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_read);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {
                    showPopupAt(activity_pickup);
                } else {
                    showStatusCode(R.string.permission_deny);
                }
            }
            default:
                break;
        }
    }

    /**
     * Handles only the popup's rows. Cancel just closes it. Gallery starts a pick for any image
     * type, and camera starts a capture; each uses the request code onActivityResult expects and
     * then closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_photo_cancel:
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_gallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, requestCodePickPhoto);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_take_photo:
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(openCameraIntent, requestCodeTakePhoto);
                photoPopup.dismiss();
                break;
            default:
                break;
        }
    }
}
