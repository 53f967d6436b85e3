/*
 * Runs an emergency-report screen for one order: the user picks one of four report kinds, attaches
 * photos and a note, and submits them through AccountPresenter. Tab clicks in operate set
 * handleType and show the matching form. Photo taps set photoSlot, check camera and storage
 * permissions, then open a popup offering camera or gallery. The chosen image goes to PhotoUtils
 * for a preview and a File, which is wrapped as a multipart part and handed to the presenter,
 * while showWarning files a path into the slot that photoSlot still names. On submit, the branch
 * for the current handleType checks its required fields, fills requestParams and calls one of four
 * presenter submit methods.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.AccountPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CouponExchangeView;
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

/**
 * photoSlot and handleType are plain fields shared by the click handlers, the result handlers and
 * the view callbacks, so a photo result always lands in the slot tapped last, and submit reads
 * whichever form handleType names at that moment.
 */
public class EmergencyActivity extends BaseActivity<AccountPresenter> implements View.OnClickListener, CouponExchangeView {

    /**
     * These request codes let onActivityResult and onRequestPermissionsResult tell the permission
     * prompt apart from the camera and gallery results, so the three values must stay distinct.
     */
    private static final int REQUEST_PERMISSION = 0x001;
    private static final int REQUEST_TAKE_PHOTO = 0x002;
    private static final int REQUEST_PICK_PHOTO = 0x003;
    /**
     * All three must be granted before the photo popup opens; checkAndRequestPermissions asks only
     * for those still missing.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The root layout anchors both popups and every snackbar, and its window token is used to
     * close the keyboard.
     */
    @BindView(R.id.activity_emergency)
    LinearLayout activity_emergency;
    @BindView(R.id.sv_emergency)
    ScrollView sv_emergency;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Each main tab pairs a label with an underline view; selectMainTab recolors the label and
     * shows only the chosen underline.
     */
    @BindView(R.id.tv_emergency_handle)
    TextView tv_emergency_handle;
    @BindView(R.id.v_emergency_handle)
    View v_emergency_handle;
    @BindView(R.id.tv_emergency_car)
    TextView tv_emergency_car;
    @BindView(R.id.v_emergency_car)
    View v_emergency_car;
    @BindView(R.id.tv_emergency_other)
    TextView tv_emergency_other;
    @BindView(R.id.v_emergency_other)
    View v_emergency_other;

    /**
     * The row holding the single and double sub-tabs is shown only while the handle tab is
     * selected.
     */
    @BindView(R.id.tbr_emergency_handle)
    TableRow tbr_emergency_handle;
    @BindView(R.id.tv_emergency_handle_single)//单方处理
            TextView tv_emergency_handle_single;
    @BindView(R.id.ll_emergency_handle_single)
    LinearLayout ll_emergency_handle_single;
    @BindView(R.id.tv_emergency_handle_double)//双方协商
            TextView tv_emergency_handle_double;
    @BindView(R.id.ll_emergency_handle_double)
    LinearLayout ll_emergency_handle_double;
    /**
     * The fault-type row opens accidentTypePopup; the car tab shows it and the other tab hides it.
     */
    @BindView(R.id.tbr_emergency_car_type)
    TableRow tbr_emergency_car_type;
    /**
     * One photo area serves both the car and the other tab, and both write to carOtherPhoto
     * through slot 8.
     */
    @BindView(R.id.ll_emergency_car_other)
    LinearLayout ll_emergency_car_other;

    @BindView(R.id.edt_emergency_name)
    EditText edt_emergency_name;
    @BindView(R.id.edt_emergency_phone)
    EditText edt_emergency_phone;
    @BindView(R.id.edt_emergency_des)
    EditText edt_emergency_des;

    /**
     * The eight photo targets map to photoSlot values 1 to 8 in upload, and onActivityResult uses
     * the same one as the preview target.
     */
    @BindView(R.id.iv_emergency_single_1)
    ImageView iv_emergency_single_1;
    @BindView(R.id.iv_emergency_single_2)
    ImageView iv_emergency_single_2;
    @BindView(R.id.iv_emergency_single_3)
    ImageView iv_emergency_single_3;
    @BindView(R.id.iv_emergency_double_1)
    ImageView iv_emergency_double_1;
    @BindView(R.id.iv_emergency_double_2)
    ImageView iv_emergency_double_2;
    @BindView(R.id.iv_emergency_double_3)
    ImageView iv_emergency_double_3;
    @BindView(R.id.iv_emergency_double_4)
    ImageView iv_emergency_double_4;
    @BindView(R.id.iv_emergency_car_other)
    ImageView iv_emergency_car_other;


    /**
     * showEmpty or finishPage creates this dialog lazily and refreshView dismisses it, so the text
     * is fixed by whichever of the two runs first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read from the ETrips preferences in initView and again in onRestart, so a login made on
     * another screen is picked up when the user comes back.
     */
    private String token;
    private String orderId;
    /**
     * 1 is single-party, 2 both parties, 3 car fault and 4 other, per the comments in operate; it
     * starts at 1, the single-party form.
     */
    private int handleType = 1;
    /**
     * 1 to 3 are single-party photos, 4 to 7 two-party photos and 8 the shared car/other photo. It
     * is set before the permission check and read again when the image and its path come back.
     */
    private int photoSlot = 1;
    /**
     * A two-digit code set by the fault popup in onClick; it is required only when handleType is
     * 3.
     */
    private String faultType;//故障类型
    private String carOtherPhoto;
    /**
     * This list is cleared and rebuilt on each check, so it never carries permissions left over
     * from an earlier attempt.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    private boolean permissionDenied = false;

    private PopupWindow photoPopup = null;
    private PopupWindow accidentTypePopup = null;

    /**
     * Index i holds the path for slot i+1 within each group. An empty entry blocks submit. For
     * example, slot 6 writes doublePhotoPaths[2], which is sent as damagePhoto.
     */
    private String[] singlePhotoPaths = new String[3];
    private String[] doublePhotoPaths = new String[4];
    /**
     * Cleared before each submit so keys from another report type do not leak in; a single-party
     * submit after a car-fault attempt will not carry faultType or faultPhoto.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tbr_emergency_car_type)
    void type() {
        // The fault-type popup is centred over the root layout, and the window is dimmed until it
        // closes.
        showAccidentPopup(activity_emergency);
    }

    /**
     * One handler serves the tab clicks and submit. Each tab branch sets handleType first, because
     * the submit branch picks its checks and its presenter call from that field alone.
     */
    @OnClick({R.id.ll_emergency_car, R.id.ll_emergency_handle, R.id.ll_emergency_other, R.id.tv_emergency_handle_single, R.id.tv_emergency_handle_double, R.id.tv_emergency_submit})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.ll_emergency_car:
                // Both accident photo groups are hidden, so only the shared photo area and the
                // fault row remain.
                handleType = 3;
                selectMainTab(tv_emergency_car, v_emergency_car);
                tbr_emergency_handle.setVisibility(View.GONE);
                ll_emergency_car_other.setVisibility(View.VISIBLE);
                tbr_emergency_car_type.setVisibility(View.VISIBLE);

                ll_emergency_handle_single.setVisibility(View.GONE);
                ll_emergency_handle_double.setVisibility(View.GONE);
                break;
            case R.id.ll_emergency_handle:
                // Returning to the handle tab always resets to single-party, which matches the
                // sub-tab it highlights and the layout it shows.
                handleType = 1;
                selectMainTab(tv_emergency_handle, v_emergency_handle);
                tbr_emergency_handle.setVisibility(View.VISIBLE);
                ll_emergency_car_other.setVisibility(View.GONE);
                highlightSubTab(tv_emergency_handle_single);
                ll_emergency_handle_single.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_emergency_other:
                // Works like the car tab but hides the fault-type row, since other reports send no
                // faultType.
                handleType = 4;
                selectMainTab(tv_emergency_other, v_emergency_other);
                tbr_emergency_handle.setVisibility(View.GONE);
                ll_emergency_car_other.setVisibility(View.VISIBLE);
                tbr_emergency_car_type.setVisibility(View.GONE);

                ll_emergency_handle_single.setVisibility(View.GONE);
                ll_emergency_handle_double.setVisibility(View.GONE);
                break;
            case R.id.tv_emergency_handle_single:
                handleType = 1;
                highlightSubTab(tv_emergency_handle_single);
                ll_emergency_handle_single.setVisibility(View.VISIBLE);
                ll_emergency_handle_double.setVisibility(View.GONE);
                break;
            case R.id.tv_emergency_handle_double:
                handleType = 2;
                highlightSubTab(tv_emergency_handle_double);
                ll_emergency_handle_single.setVisibility(View.GONE);
                ll_emergency_handle_double.setVisibility(View.VISIBLE);
                break;
            // The checks run in on-screen order and stop at the first gap with a snackbar, so the
            // user is shown one missing item at a time.
            case R.id.tv_emergency_submit://提交
                // With no token, the relogin prompt is shown instead of sending anything.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    break;
                }
                // orderId comes from the "id" intent extra read in initView.
                if (TextUtils.isEmpty(orderId)) {
                    showStatusCode(R.string.data_lost);
                    break;
                }
                // Three photos and a trimmed note are required, and the same trimmed text is what
                // gets sent.
                if (handleType == 1) {//单方事故
                    if (TextUtils.isEmpty(singlePhotoPaths[0])) {
                        showMessage("请上传现场全景照片");
                        break;
                    }
                    if (TextUtils.isEmpty(singlePhotoPaths[1])) {
                        showMessage("请上传碰撞近景照片");
                        break;
                    }
                    if (TextUtils.isEmpty(singlePhotoPaths[2])) {
                        showMessage("请上传车损近照");
                        break;
                    }
                    if (TextUtils.isEmpty(edt_emergency_des.getText().toString().trim())) {
                        showMessage("请输入备注说明");
                        break;
                    }

                    // Fields go to the presenter under the keys shown; the path strings come from
                    // the slot arrays that showWarning fills.
                    requestParams.clear();
                    requestParams.put("orderId", orderId);
                    requestParams.put("distancePhoto", singlePhotoPaths[0]);
                    requestParams.put("closePhoto", singlePhotoPaths[1]);
                    requestParams.put("damagePhoto", singlePhotoPaths[2]);
                    requestParams.put("describe", edt_emergency_des.getText().toString().trim());
                    presenter.submitSingleAccident(token, requestParams);
                } else if (handleType == 2) {//双方协商
                    // The other party's name and phone come first, then all four two-party photos
                    // and the note.
                    if (TextUtils.isEmpty(edt_emergency_name.getText().toString().trim())) {
                        showMessage("请输入对方姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(edt_emergency_phone.getText().toString().trim())) {
                        showMessage("请输入对方电话");
                        break;
                    }
                    if (TextUtils.isEmpty(doublePhotoPaths[0])) {
                        showMessage("请上传碰撞全景照片");
                        break;
                    }
                    if (TextUtils.isEmpty(doublePhotoPaths[1])) {
                        showMessage("请上传碰撞近景照片");
                        break;
                    }
                    if (TextUtils.isEmpty(doublePhotoPaths[2])) {
                        showMessage("请上传车损近照");
                        break;
                    }
                    if (TextUtils.isEmpty(doublePhotoPaths[3])) {
                        showMessage("请上传被撞物损近照");
                        break;
                    }
                    if (TextUtils.isEmpty(edt_emergency_des.getText().toString().trim())) {
                        showMessage("请输入备注说明");
                        break;
                    }
                    // The two-party request reuses the distancePhoto, closePhoto and damagePhoto
                    // keys and adds impactedPhoto for the fourth slot.
                    requestParams.clear();
                    requestParams.put("orderId", orderId);
                    requestParams.put("otherName", edt_emergency_name.getText().toString().trim());
                    requestParams.put("otherMobile", edt_emergency_phone.getText().toString().trim());
                    requestParams.put("distancePhoto", doublePhotoPaths[0]);
                    requestParams.put("closePhoto", doublePhotoPaths[1]);
                    requestParams.put("damagePhoto", doublePhotoPaths[2]);
                    requestParams.put("impactedPhoto", doublePhotoPaths[3]);
                    requestParams.put("describe", edt_emergency_des.getText().toString().trim());
                    presenter.submitBothAccident(token, requestParams);
                } else if (handleType == 3) {//车辆故障
                    // A car-fault report needs a fault code chosen in the popup before the photo
                    // and the note are checked.
                    if (TextUtils.isEmpty(faultType)) {
                        showMessage("请选择故障类型");
                        break;
                    }
                    if (TextUtils.isEmpty(carOtherPhoto)) {
                        showMessage("请上传相关照片");
                        break;
                    }
                    if (TextUtils.isEmpty(edt_emergency_des.getText().toString().trim())) {
                        showMessage("请输入备注说明");
                        break;
                    }
                    requestParams.clear();
                    requestParams.put("orderId", orderId);
                    requestParams.put("faultType", faultType);
                    requestParams.put("faultPhoto", carOtherPhoto);
                    requestParams.put("describe", edt_emergency_des.getText().toString().trim());
                    presenter.submitCarFault(token, requestParams);
                } else if (handleType == 4) {//其他
                    // Other reports share carOtherPhoto with car faults but send it under
                    // otherPhoto instead of faultPhoto.
                    if (TextUtils.isEmpty(carOtherPhoto)) {
                        showMessage("请上传相关照片");
                        break;
                    }
                    if (TextUtils.isEmpty(edt_emergency_des.getText().toString().trim())) {
                        showMessage("请输入备注说明");
                        break;
                    }
                    requestParams.clear();
                    requestParams.put("orderId", orderId);
                    requestParams.put("otherPhoto", carOtherPhoto);
                    requestParams.put("describe", edt_emergency_des.getText().toString().trim());
                    presenter.submitOtherAccident(token, requestParams);
                }
                break;
        }
    }

    @OnClick({R.id.iv_emergency_single_1, R.id.iv_emergency_single_2, R.id.iv_emergency_single_3,
            R.id.iv_emergency_double_1, R.id.iv_emergency_double_2, R.id.iv_emergency_double_3, R.id.iv_emergency_double_4, R.id.iv_emergency_car_other})
    void upload(ImageView view) {
        // The keyboard is closed first so the bottom popup does not open under it.
        hideSoftInput();
        // For example, tapping iv_emergency_double_3 sets slot 6, and both onActivityResult and
        // showWarning then act on that slot.
        switch (view.getId()) {
            case R.id.iv_emergency_single_1:
                photoSlot = 1;
                break;
            case R.id.iv_emergency_single_2:
                photoSlot = 2;
                break;
            case R.id.iv_emergency_single_3:
                photoSlot = 3;
                break;
            case R.id.iv_emergency_double_1:
                photoSlot = 4;
                break;
            case R.id.iv_emergency_double_2:
                photoSlot = 5;
                break;
            case R.id.iv_emergency_double_3:
                photoSlot = 6;
                break;
            case R.id.iv_emergency_double_4:
                photoSlot = 7;
                break;
            case R.id.iv_emergency_car_other:
                photoSlot = 8;
                break;
        }
        // The permission check runs after photoSlot is set, so the popup, or the later permission
        // result, serves the tapped image.
        checkAndRequestPermissions();
    }

    /**
     * Resets both sub-tab labels to black and then colors the chosen one, so exactly one sub-tab
     * is highlighted.
     */
    private void highlightSubTab(TextView view) {
        tv_emergency_handle_single.setTextColor(ContextCompat.getColor(this, R.color.black));
        tv_emergency_handle_double.setTextColor(ContextCompat.getColor(this, R.color.black));
        view.setTextColor(ContextCompat.getColor(this, R.color.main_color));
    }

    /**
     * Clears all three tabs before highlighting the chosen one, so a previous selection never
     * stays lit.
     */
    private void selectMainTab(TextView tab, View highlightView) {
        tv_emergency_handle.setTextColor(ContextCompat.getColor(this, R.color.black));
        v_emergency_handle.setVisibility(View.GONE);
        tv_emergency_car.setTextColor(ContextCompat.getColor(this, R.color.black));
        v_emergency_car.setVisibility(View.GONE);
        tv_emergency_other.setTextColor(ContextCompat.getColor(this, R.color.black));
        v_emergency_other.setVisibility(View.GONE);
        tab.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        highlightView.setVisibility(View.VISIBLE);
    }

    private void checkAndRequestPermissions() {
        permissionsToRequest.clear();
        for (String permission : REQUIRED_PERMISSIONS) {
            // For example, if only CAMERA is granted, the list ends up holding the two storage
            // permissions.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        //没有权限，添加至集合中
        if (permissionsToRequest == null || permissionsToRequest.size() <= 0) {
            // Nothing is missing, so the photo popup opens straight away.
            showPhotoPopup(activity_emergency);
        } else {//申请权限
            // The list becomes an array of exactly the missing permissions; the answer arrives in
            // onRequestPermissionsResult under REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSION);
        }
    }

    /**
     * Hides the keyboard for the root layout's window, whichever field currently holds focus.
     */
    private void hideSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(activity_emergency.getWindowToken(), 0);
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout; the BindView fields refer to views inside it.
        return R.layout.activity_emergency;
    }

    @Override
    protected void initPresenter() {
        // The presenter is created and started here and detached in onDestroy.
        presenter = new AccountPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int resId) {
        // Resource messages and plain-text messages both show as long snackbars on the root
        // layout.
        Snackbar.make(activity_emergency, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_emergency, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows an indefinite snackbar asking the user to log in again, with an action that calls
     * presenter.goToLogin. initView, onRestart and submit call it when the token is empty.
     */
    @Override
    public void hideLoading() {
        Snackbar.make(activity_emergency, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // The first call creates the dialog with the loading text; later calls show it again if it
        // is hidden.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    /**
     * Shares loadingDialog with showEmpty, so the uploading text appears only if this method
     * creates the dialog first.
     */
    @Override
    public void finishPage() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.uploading, false, null);
        }
    }

    @Override
    public void showWarning(String filePath) {
        // Stores the given path under the current photoSlot. Slot 8 sets carOtherPhoto for both
        // the car and the other forms, and any other slot value changes nothing.
        switch (photoSlot) {
            case 1:
                singlePhotoPaths[0] = filePath;
                break;
            case 2:
                singlePhotoPaths[1] = filePath;
                break;
            case 3:
                singlePhotoPaths[2] = filePath;
                break;
            case 4:
                doublePhotoPaths[0] = filePath;
                break;
            case 5:
                doublePhotoPaths[1] = filePath;
                break;
            case 6:
                doublePhotoPaths[2] = filePath;
                break;
            case 7:
                doublePhotoPaths[3] = filePath;
                break;
            case 8:
                carOtherPhoto = filePath;
                break;
        }
    }

    @Override
    public void showRetry() {
        // Shows the success message, then closes the page 500 ms later so the snackbar is briefly
        // visible.
        showMessage("提交成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void refreshView() {
        // Dismisses only when the dialog exists and is showing, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.emergency_handle);

        // The empty default makes a missing login look like an empty token, which the check below
        // handles.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        orderId = getIntent().getStringExtra("id");
        // The popups must be built here before any click can try to show them.
        initPopups();

        if (TextUtils.isEmpty(token)) {
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter's hold on this view once the activity is destroyed.
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The token is read again because the user may have logged in through the relogin snackbar
        // while away.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        }
    }

    /**
     * Both popups are built once and reused. This activity is the click listener for their items,
     * which onClick handles.
     */
    private void initPopups() {
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.update();
        // Restores full alpha and removes the dimming that showPhotoPopup added; every dismissal,
        // including a tap outside, passes through here.
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (view != null) {
            view.findViewById(R.id.tv_dialog_photo_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_gallery).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(this);
        }
        // The same local variable is reused for the second popup's layout once the first popup
        // holds its own view.
        view = View.inflate(this, R.layout.dialog_accident_type, null);
        accidentTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accidentTypePopup.setTouchable(true);
        accidentTypePopup.setFocusable(true);
        accidentTypePopup.setOutsideTouchable(true);
        accidentTypePopup.update();
        // Undoes the dimming from showAccidentPopup in the same way as the photo popup does.
        accidentTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(layoutParams);
            }
        });
        if (view != null) {
            view.findViewById(R.id.tv_dialog_accident_no_oil).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_accident_no_electric).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_accident_tyre).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_accident_cant_start).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_accident_other).setOnClickListener(this);
        }
    }

    private void showPhotoPopup(View parent) {
        // The window is dimmed to 0.4 alpha behind the bottom popup; the dismiss listener sets it
        // back to 1.0.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        photoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showAccidentPopup(View parent) {
        // Uses the same dimming as the photo popup, but the fault popup is centred rather than
        // anchored at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        accidentTypePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Handles the items of both popups. Fault entries set faultType and close their popup, and
        // the photo entries launch an image activity and close the photo popup.
        switch (v.getId()) {
            // Each fault entry stores its own fixed code string, which is sent unchanged as
            // faultType.
            case R.id.tv_dialog_accident_tyre:
                faultType = "02";
                accidentTypePopup.dismiss();
                break;
            case R.id.tv_dialog_accident_no_oil:
                faultType = "00";
                accidentTypePopup.dismiss();
                break;
            case R.id.tv_dialog_accident_other:
                faultType = "04";
                accidentTypePopup.dismiss();
                break;
            case R.id.tv_dialog_accident_no_electric:
                faultType = "01";
                accidentTypePopup.dismiss();
                break;
            case R.id.tv_dialog_accident_cant_start:
                faultType = "03";
                accidentTypePopup.dismiss();
                break;
            case R.id.tv_dialog_take_photo:
                // No output location is given to the camera intent, so the image comes back in
                // data, which onActivityResult passes to PhotoUtils.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_gallery:
                // A pick intent limited to image types lets the user choose from existing
                // pictures.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_photo_cancel:
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // file stays null unless the current photoSlot matches a case and PhotoUtils returns a
        // file.
        File file = null;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // An OK result with no data shows a prompt to choose a photo and stops before
                    // any upload.
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    // photoSlot picks the preview ImageView; slot 2, for example, shows the photo
                    // in iv_emergency_single_2.
                    switch (photoSlot) {
                        case 1:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_single_1);
                            break;
                        case 2:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_single_2);
                            break;
                        case 3:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_single_3);
                            break;
                        case 4:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_double_1);
                            break;
                        case 5:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_double_2);
                            break;
                        case 6:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_double_3);
                            break;
                        case 7:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_double_4);
                            break;
                        case 8:
                            file = PhotoUtils.handleCameraResult(this, data, iv_emergency_car_other);
                            break;
                    }
                    // Without a file there is nothing to upload, so the method returns quietly.
                    if (file == null) return;
                    // The file is wrapped as a multipart form field named "file" under its own
                    // name and passed to the presenter.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    presenter.uploadAvatar(part);
                }
                break;
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    // The gallery path mirrors the camera path but goes through
                    // handleGalleryResult for the same slot-to-preview mapping.
                    switch (photoSlot) {
                        case 1:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_single_1);
                            break;
                        case 2:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_single_2);
                            break;
                        case 3:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_single_3);
                            break;
                        case 4:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_double_1);
                            break;
                        case 5:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_double_2);
                            break;
                        case 6:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_double_3);
                            break;
                        case 7:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_double_4);
                            break;
                        case 8:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_emergency_car_other);
                            break;
                    }
                    // Same as the camera case: a null file skips the upload.
                    if (file == null) return;
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    presenter.uploadAvatar(part);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Reset on each result so a denial from an earlier attempt does not block this
                // one.
                permissionDenied = false;
                // Every permission that is not granted shows the read-denied message and marks the
                // attempt as denied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_read);
                        permissionDenied = true;
                    }
                }
                // The popup opens only when all requested permissions were granted; otherwise a
                // general denial message follows.
                if (!permissionDenied) {
                    showPhotoPopup(activity_emergency);
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
        }
    }
}
