/*
 * Collects a car owner's vehicle details, photos, pickup location and rental hours, checks them
 * and hands them to RegionPresenter as a flat string map for submission. Tapping a photo slot
 * records the slot in photoTarget, checks camera and storage permissions, then opens a bottom
 * popup to pick from the gallery or take a picture; onActivityResult previews the image and
 * uploads it through the presenter, and the returned URL lands in showWarning under the same slot.
 * A Baidu LocationClient started from initView supplies coordinates, address, province and city,
 * caches them in the "ETrips" preferences and asks the presenter to load regions; showStringList
 * takes the last entry of a list it receives as cityId. Several view callbacks do something other
 * than their names say: hideLoading shows a re-login prompt, showEmpty and refreshView show a
 * loading dialog, showRetry dismisses it, and showWarning stores an upload URL. Each option button
 * writes a code string into a field and repaints its group.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.RegionPresenter;
import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.SearchView;
import com.zenrilin.etrips.utils.RangeSeekBar;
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
 * Second rent-authorisation screen; it implements SearchView so the presenter can call back into
 * it, and View.OnClickListener for the three rows of the photo popup, which Butter Knife does not
 * bind because they live in a separately inflated layout.
 */
public class RentAuth2Activity extends BaseActivity<RegionPresenter>
        implements SearchView, View.OnClickListener {

    /**
     * Root layout; it is the anchor for every Snackbar in this class and the parent passed when
     * the photo popup is shown.
     */
    @BindView(R.id.activity_rent_auth2)
    LinearLayout activity_rent_auth2;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The back arrow closes the page; nothing typed or uploaded so far is kept anywhere.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_auth2;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity both as its context and as its view; it is started
        // here and detached in onDestroy.
        presenter = new RegionPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(@StringRes int code) {
        // Long Snackbar anchored on the root layout, used for resource strings such as permission
        // results and the submit-success message.
        Snackbar.make(activity_rent_auth2, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_rent_auth2, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows an indefinite Snackbar saying the login has expired, with a green login action that
     * calls presenter.toLogin; it stays until the action is taken or another Snackbar replaces it.
     * It is called when the token is empty on restart or at submit.
     */
    @Override
    public void hideLoading() {
        Snackbar.make(activity_rent_auth2, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.toLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // An existing dialog that is not showing is shown again; with none yet, a new one is built
        // with the loading text.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    /**
     * Same show-or-create logic as showEmpty, but a newly built dialog uses the uploading text;
     * since both share the single loadingDialog field, whichever of the two builds it first fixes
     * the text for every later showing.
     */
    @Override
    public void refreshView() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.uploading, false, null);
        }
    }

    /**
     * Dismisses the shared loading dialog only when it exists and is showing; with no dialog yet
     * this does nothing.
     */
    @Override
    public void showRetry() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives the URL of an uploaded photo and stores it in the slot photoTarget names: 1 is the
     * licence image and 2 to 5 map to carImgUrls[0] to [3]. Any other value is dropped.
     * photoTarget is read when this runs, so it must still name the slot whose photo was uploaded.
     */
    @Override
    public void showWarning(String warning) {
        switch (photoTarget) {
            case 1:
                vehicleLicenseImgUrl = warning;
                break;
            case 2:
                carImgUrls[0] = warning;
                break;
            case 3:
                carImgUrls[1] = warning;
                break;
            case 4:
                carImgUrls[2] = warning;
                break;
            case 5:
                carImgUrls[3] = warning;
                break;
        }
    }

    /**
     * Runs after a successful submission: the success message is shown first and the page closes
     * 500 ms later so the message is briefly visible. The Handler posts to the looper of the
     * thread that calls this.
     */
    @Override
    public void finishPage() {
        showStatusCode(R.string.submit_succeed_going);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Takes the last element of a non-empty list as cityId, so a list of three ids sets cityId to
     * the third; a null or empty list leaves cityId as it was.
     */
    @Override
    public void showStringList(List<String> list) {
        if (list != null && list.size() > 0) {
            cityId = list.get(list.size() - 1);
        }
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("租车认证");
        // Token and preference editor both come from the private "ETrips" file; the editor must
        // exist before initLocation runs, because LocationReceiver writes its cache through it.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        prefsEditor = getSharedPreferences("ETrips", MODE_PRIVATE).edit();

        // The popup is built before location starts; initLocation may start the client at once
        // when every location permission is already granted.
        initPhotoPopup();
        initLocation();

        // Hour slider spanning 0 to 23; until its listener fires, beginHour and endHour keep their
        // field defaults "0" and "3".
        rsb_auth2_time.setRange(0.0f, 23.0f, 3.0f, 1);
        rsb_auth2_time.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Slider floats are truncated to whole hours, e.g. 7.8 becomes "7"; the same
                // strings feed the labels and, after padding, the submitted times.
                beginHour = String.valueOf((int) min);
                endHour = String.valueOf((int) max);
                tv_auth2_min.setText(beginHour + " 点");
                tv_auth2_max.setText(endHour + " 点");
            }
        });
        // Energy type buttons: type 1 shows the usage row and keeps the current usage flags; type
        // 2 hides the row and forces usage to rental only.
        rg_car_bind_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_car_bind_type1:
                        tbr_car_bind_usage.setVisibility(View.VISIBLE);
                        energyType = "1";
                        break;
                    case R.id.rb_car_bind_type2:
                        tbr_car_bind_usage.setVisibility(View.GONE);
                        // The flags are set directly and the checkboxes keep their checked state,
                        // so a later tap on either box rewrites its flag again.
                        usageRental = true;
                        usageOther = false;
                        energyType = "2";
                        break;
                }
            }
        });
        // Each usage checkbox copies its state into its own flag; submit needs at least one flag
        // set. The third checkbox gets no listener here.
        cb_car_bind_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                usageRental = b;
            }
        });
        cb_car_bind_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                usageOther = b;
            }
        });
    }

    /**
     * Builds the photo sheet once per activity; its three rows route to onClick, which launches
     * the gallery or camera and closes the sheet.
     */
    private void initPhotoPopup() {
        View photoView = View.inflate(this, R.layout.dialog_select_photo, null);
        photoPopup = new PopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setTouchable(true);
        // Focusable and outside-touchable together let a tap outside the sheet or the back key
        // close it, which still runs the dismiss listener below.
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.update();
        // Restores full window opacity and removes the dim flag set in showPhotoPopup, whichever
        // way the popup is closed.
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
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
     * Dims the activity window to 40% alpha and shows the sheet at the bottom of the given parent;
     * it is reached only after all camera permissions are granted.
     */
    private void showPhotoPopup(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        photoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stops location updates before detaching the presenter, since LocationReceiver calls
     * presenter.loadRegions on each fix.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        presenter.detach();
    }

    /**
     * Coming back from another activity re-reads the token; if it is still empty the re-login
     * Snackbar is shown again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        if (TextUtils.isEmpty(token)) {
            this.hideLoading();
        }
    }

    /**
     * Handles the popup rows; every row also dismisses the popup, which triggers the undimming
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_photo_cancel:
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_gallery:
                // ACTION_PICK with an image MIME type opens a gallery chooser; the result returns
                // under REQUEST_PICK_PHOTO.
                Intent photoIntent = new Intent(Intent.ACTION_PICK);
                photoIntent.setType("image/*");
                startActivityForResult(photoIntent, REQUEST_PICK_PHOTO);
                photoPopup.dismiss();
                break;
            case R.id.tv_dialog_take_photo:
                // No output file is passed to the camera intent, so the picture comes back only
                // inside the returned Intent, which handleCameraResult receives.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                photoPopup.dismiss();
                break;
        }
    }

    /**
     * Both branches follow one path: a non-OK result is ignored, a missing Intent shows a prompt,
     * PhotoUtils previews the image in the ImageView matching photoTarget and returns the file,
     * and that file is uploaded. The upload's URL comes back later through showWarning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {// 选择完照片后返回
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    switch (photoTarget) {
                        case 1:
                            file = PhotoUtils.handleCameraResult(this, data, iv_auth2_drive);
                            break;
                        case 2:
                            file = PhotoUtils.handleCameraResult(this, data, iv_auth2_car1);
                            break;
                        case 3:
                            file = PhotoUtils.handleCameraResult(this, data, iv_auth2_car2);
                            break;
                        case 4:
                            file = PhotoUtils.handleCameraResult(this, data, iv_auth2_car3);
                            break;
                        case 5:
                            file = PhotoUtils.handleCameraResult(this, data, iv_auth2_car4);
                            break;
                    }
                    // The file is sent as a multipart/form-data body in a single part named
                    // "file", carrying the file's own name.
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part file_Part = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                    presenter.uploadFile(file_Part);
                }
                break;
            // Same steps as the camera branch, with PhotoUtils reading the picked gallery image
            // instead.
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {// 选择完照片后返回
                    if (data == null) {
                        showStatusCode(R.string.please_select_photo);
                        return;
                    }
                    switch (photoTarget) {
                        case 1:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_auth2_drive);
                            break;
                        case 2:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_auth2_car1);
                            break;
                        case 3:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_auth2_car2);
                            break;
                        case 4:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_auth2_car3);
                            break;
                        case 5:
                            file = PhotoUtils.handleGalleryResult(this, data, iv_auth2_car4);
                            break;
                    }
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part file_Part = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                    presenter.uploadFile(file_Part);
                }
                break;
        }
    }

    /**
     * Code 1 is used for permission requests and 2 and 3 for activity results, which arrive
     * through different callbacks; location permission requests use 100.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_PICK_PHOTO = 3;

    /**
     * Camera plus external storage read and write must all be granted before the photo popup
     * opens.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Cleared and refilled on each request with only those CAMERA_PERMISSIONS not yet granted.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Reset at the start of every permission result and set by any denial within it.
     */
    private boolean permissionDenied = false;

    private PopupWindow photoPopup;

    /**
     * Photo previews; tapping the licence view sets photoTarget 1 and the four car views set 2 to
     * 5.
     */
    @BindView(R.id.iv_auth2_drive)
    ImageView iv_auth2_drive;
    @BindView(R.id.iv_auth2_car1)
    ImageView iv_auth2_car1;
    @BindView(R.id.iv_auth2_car2)
    ImageView iv_auth2_car2;
    @BindView(R.id.iv_auth2_car3)
    ImageView iv_auth2_car3;
    @BindView(R.id.iv_auth2_car4)
    ImageView iv_auth2_car4;

    /**
     * Daily rent field; price2 is required at submit, while price1 is sent even when blank.
     */
    @BindView(R.id.edt_auth2_price2)
    EditText edt_auth2_price2;/*日租金*/
    @BindView(R.id.edt_auth2_price1)
    EditText edt_auth2_price1;
    @BindView(R.id.edt_auth2_year)
    EditText edt_auth2_year;
    @BindView(R.id.edt_auth2_displacement)
    EditText edt_auth2_displacement;
    /**
     * Plate, model and brand are plain TextViews, read and required at submit like the edit
     * fields.
     */
    @BindView(R.id.edt_auth2_plate)
    TextView edt_auth2_plate;/*车牌*/
    @BindView(R.id.edt_auth2_mode)
    TextView edt_auth2_mode;
    @BindView(R.id.edt_auth2_brand)
    TextView edt_auth2_brand;/*品牌*/
    @BindView(R.id.edt_auth2_drive)
    EditText edt_auth2_drive;
    @BindView(R.id.edt_auth2_remark)
    EditText edt_auth2_remark;/*备注*/
    @BindView(R.id.edt_auth2_desc)
    EditText edt_auth2_desc;/*车况描述*/

    /**
     * Option buttons; their taps go through operate, which stores a code and repaints the buttons
     * of that group.
     */
    @BindView(R.id.tv_auth2_auto)
    TextView tv_auth2_auto;
    @BindView(R.id.tv_auth2_handle)
    TextView tv_auth2_handle;
    @BindView(R.id.tv_auth2_seet2)
    TextView tv_auth2_seet2;
    @BindView(R.id.tv_auth2_seet4)
    TextView tv_auth2_seet4;
    @BindView(R.id.tv_auth2_seet5)
    TextView tv_auth2_seet5;
    @BindView(R.id.tv_auth2_seet6)
    TextView tv_auth2_seet6;
    @BindView(R.id.tv_auth2_seet7)
    TextView tv_auth2_seet7;
    @BindView(R.id.tv_auth2_leather1)
    TextView tv_auth2_leather1;
    @BindView(R.id.tv_auth2_leather2)
    TextView tv_auth2_leather2;
    @BindView(R.id.tv_auth2_power1)
    TextView tv_auth2_power1;
    @BindView(R.id.tv_auth2_power2)
    TextView tv_auth2_power2;
    @BindView(R.id.tv_auth2_sunroof1)
    TextView tv_auth2_sunroof1;
    @BindView(R.id.tv_auth2_sunroof2)
    TextView tv_auth2_sunroof2;
    @BindView(R.id.tv_auth2_sunroof3)
    TextView tv_auth2_sunroof3;
    @BindView(R.id.tv_auth2_back1)
    TextView tv_auth2_back1;
    @BindView(R.id.tv_auth2_back2)
    TextView tv_auth2_back2;
    @BindView(R.id.tv_auth2_back3)
    TextView tv_auth2_back3;
    @BindView(R.id.tv_auth2_min)
    TextView tv_auth2_min;
    @BindView(R.id.tv_auth2_max)
    TextView tv_auth2_max;
    @BindView(R.id.rsb_auth2_time)
    RangeSeekBar rsb_auth2_time;

    /**
     * Car type buttons, handled by operate and repainted by setCarTypeSelected.
     */
    @BindView(R.id.tv_car_bind_type1)
    TextView tv_car_bind_type1;
    @BindView(R.id.tv_car_bind_type2)
    TextView tv_car_bind_type2;
    @BindView(R.id.tv_car_bind_type3)
    TextView tv_car_bind_type3;
    @BindView(R.id.tv_car_bind_type4)
    TextView tv_car_bind_type4;
    @BindView(R.id.tv_car_bind_type5)
    TextView tv_car_bind_type5;
    @BindView(R.id.rg_car_bind_type)
    RadioGroup rg_car_bind_type;
    /**
     * Row holding the usage checkboxes; shown only while energy type 1 is selected.
     */
    @BindView(R.id.tbr_car_bind_usage)
    TableRow tbr_car_bind_usage;
    @BindView(R.id.cb_car_bind_1)
    CheckBox cb_car_bind_1;
    @BindView(R.id.cb_car_bind_2)
    CheckBox cb_car_bind_2;
    @BindView(R.id.cb_car_bind_3)
    CheckBox cb_car_bind_3;

    /**
     * Single handler for photo slots, option groups and submit. Each photo slot sets photoTarget
     * before asking for permissions, so the value is in place when the picker result and the
     * upload URL come back.
     */
    @OnClick({R.id.iv_auth2_drive, R.id.tv_auth2_auto, R.id.tv_auth2_back1, R.id.tv_auth2_back2, R.id.tv_auth2_back3, R.id.tv_auth2_handle, R.id.tv_auth2_leather1, R.id.tv_auth2_leather2,
            R.id.tv_auth2_power1, R.id.tv_auth2_power2, R.id.tv_auth2_seet2, R.id.tv_auth2_seet4, R.id.tv_auth2_seet5,
            R.id.tv_auth2_seet6, R.id.tv_auth2_seet7, R.id.tv_auth2_sunroof1, R.id.tv_auth2_sunroof2, R.id.tv_auth2_sunroof3, R.id.tv_car_bind_type1,
            R.id.tv_car_bind_type2, R.id.tv_car_bind_type3, R.id.tv_car_bind_type4, R.id.tv_car_bind_type5, R.id.iv_auth2_car1,
            R.id.iv_auth2_car2, R.id.iv_auth2_car3, R.id.iv_auth2_car4, R.id.tv_rent_auth_submit})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.iv_auth2_drive:
                photoTarget = 1;
                // 选择照片
                requestCameraPermissions();
                break;
            case R.id.iv_auth2_car1:
                photoTarget = 2;
                // 选择照片
                requestCameraPermissions();
                break;
            case R.id.iv_auth2_car2:
                photoTarget = 3;
                // 选择照片
                requestCameraPermissions();
                break;
            case R.id.iv_auth2_car3:
                photoTarget = 4;
                // 选择照片
                requestCameraPermissions();
                break;
            case R.id.iv_auth2_car4:
                photoTarget = 5;
                // 选择照片
                requestCameraPermissions();
                break;
            // Codes stored here are sent as-is: gearbox 1 or 2, reversing 1, 2 or 0, seats the
            // seat number, leather 1 or 0, actuation 1 or 2, sunroof 1, 2 or 0, car type 1 to 5.
            case R.id.tv_auth2_auto:
                gearbox = "1";
                setGearboxSelected(tv_auth2_auto);
                break;
            case R.id.tv_auth2_handle:
                gearbox = "2";
                setGearboxSelected(tv_auth2_handle);
                break;
            case R.id.tv_auth2_back1:
                reversingAssistance = "1";
                setReversingSelected(tv_auth2_back1);
                break;
            case R.id.tv_auth2_back2:
                reversingAssistance = "2";
                setReversingSelected(tv_auth2_back2);
                break;
            case R.id.tv_auth2_back3:
                reversingAssistance = "0";
                setReversingSelected(tv_auth2_back3);
                break;
            case R.id.tv_auth2_seet2:
                seatCount = "2";
                setSeatSelected(tv_auth2_seet2);
                break;
            case R.id.tv_auth2_seet4:
                seatCount = "4";
                setSeatSelected(tv_auth2_seet4);
                break;
            case R.id.tv_auth2_seet5:
                seatCount = "5";
                setSeatSelected(tv_auth2_seet5);
                break;
            case R.id.tv_auth2_seet6:
                seatCount = "6";
                setSeatSelected(tv_auth2_seet6);
                break;
            case R.id.tv_auth2_seet7:
                seatCount = "7";
                setSeatSelected(tv_auth2_seet7);
                break;
            case R.id.tv_auth2_leather1:
                leatherSeat = "1";
                setLeatherSelected(tv_auth2_leather1);
                break;
            case R.id.tv_auth2_leather2:
                leatherSeat = "0";
                setLeatherSelected(tv_auth2_leather2);
                break;
            case R.id.tv_auth2_power1:
                actuationWay = "1";
                setPowerSelected(tv_auth2_power1);
                break;
            case R.id.tv_auth2_power2:
                actuationWay = "2";
                setPowerSelected(tv_auth2_power2);
                break;
            case R.id.tv_auth2_sunroof1:
                sunroof = "1";
                setSunroofSelected(tv_auth2_sunroof1);
                break;
            case R.id.tv_auth2_sunroof2:
                sunroof = "2";
                setSunroofSelected(tv_auth2_sunroof2);
                break;
            case R.id.tv_auth2_sunroof3:
                sunroof = "0";
                setSunroofSelected(tv_auth2_sunroof3);
                break;
            case R.id.tv_car_bind_type1:
                carType = "1";
                setCarTypeSelected(tv_car_bind_type1);
                break;
            case R.id.tv_car_bind_type2:
                carType = "2";
                setCarTypeSelected(tv_car_bind_type2);
                break;
            case R.id.tv_car_bind_type3:
                carType = "3";
                setCarTypeSelected(tv_car_bind_type3);
                break;
            case R.id.tv_car_bind_type4:
                carType = "4";
                setCarTypeSelected(tv_car_bind_type4);
                break;
            case R.id.tv_car_bind_type5:
                carType = "5";
                setCarTypeSelected(tv_car_bind_type5);
                break;

            // Submit checks run in a fixed order and stop at the first failure, so each tap shows
            // at most one problem.
            case R.id.tv_rent_auth_submit:
                // Without a token nothing is checked; the re-login Snackbar is shown instead.
                if (TextUtils.isEmpty(token)) {
                    this.hideLoading();
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_displacement.getText().toString().trim())) {
                    this.showMessage("请输入排量");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_price2.getText().toString().trim())) {
                    this.showMessage("请输入日租金");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_year.getText().toString().trim())) {
                    this.showMessage("请输入年份");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_drive.getText().toString().trim())) {
                    this.showMessage("请输入行驶证号");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_desc.getText().toString().trim())) {
                    this.showMessage("请输入车辆描述信息");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_remark.getText().toString().trim())) {
                    this.showMessage("请输入备注信息");
                    break;
                }
                // The licence image and all four car photos need upload URLs, which only
                // showWarning fills in.
                if (TextUtils.isEmpty(vehicleLicenseImgUrl)) {
                    this.showMessage("请上传行驶证");
                    break;
                }
                if (!areCarImagesUploaded()) {
                    this.showMessage("请上传完整车辆照片");
                    break;
                }
                // With no city id this tap does not submit: it takes the cached "cityid"
                // preference and asks the presenter to reload regions for the located province and
                // city, and the user must tap again. A non-empty cached value lets the next tap
                // pass this check.
                if (TextUtils.isEmpty(cityId)) {
                    cityId = getSharedPreferences("ETrips", MODE_PRIVATE).getString("cityid", "");
                    presenter.loadRegions(province + "," + city);
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_plate.getText().toString().trim())) {
                    this.showMessage("请输入车辆车牌号");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_mode.getText().toString().trim())) {
                    this.showMessage("请输入车辆型号");
                    break;
                }
                if (TextUtils.isEmpty(edt_auth2_brand.getText().toString().trim())) {
                    this.showMessage("请输入车辆品牌");
                    break;
                }
                // The usage flags come from the checkboxes or from selecting energy type 2.
                if (!usageRental && !usageOther) {
                    this.showMessage("请至少选择一项用途");
                    break;
                }

                // The map is reused between attempts; clearing it keeps keys from an earlier
                // submission out of this one. Every value is a string.
                requestParams.clear();
                requestParams.put("displacement", edt_auth2_displacement.getText().toString().trim());
                requestParams.put("year", edt_auth2_year.getText().toString().trim());
                requestParams.put("gearbox", gearbox);
                requestParams.put("seating", seatCount);
                requestParams.put("leatherSeat", leatherSeat);
                requestParams.put("sunroof", sunroof);
                requestParams.put("reversingAssistance", reversingAssistance);
                requestParams.put("actuationWay", actuationWay);
                requestParams.put("vehicleLicenseNo", edt_auth2_drive.getText().toString().trim());
                requestParams.put("description", edt_auth2_desc.getText().toString().trim());
                requestParams.put("price1", edt_auth2_price1.getText().toString().trim());
                requestParams.put("price2", edt_auth2_price2.getText().toString().trim());
                requestParams.put("remark", edt_auth2_remark.getText().toString().trim());
                // 取不到时从缓存中读取
                if (TextUtils.isEmpty(pickUpAddress)) {
                    // Before any location fix arrives, fall back to the values LocationReceiver
                    // cached under "addr", "lon" and "lat"; with no cache they become empty
                    // strings.
                    pickUpAddress = getSharedPreferences("ETrips", MODE_PRIVATE).getString("addr", "");
                }
                if (TextUtils.isEmpty(pickUpLongitude)) {
                    pickUpLongitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lon", "");
                }
                if (TextUtils.isEmpty(pickUpLatitude)) {
                    pickUpLatitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lat", "");
                }
                requestParams.put("pickUpAddress", pickUpAddress);
                requestParams.put("pickUpLongitude", pickUpLongitude);
                requestParams.put("pickUpLatitude", pickUpLatitude);
                requestParams.put("cityId", cityId);
                // Single-digit hours get a leading zero: begin "7" and end "18" give "07:00:00"
                // and "18:59:59", so the window covers all of the end hour. The padded values are
                // written back, and a second submit does not pad again because their length is
                // then 2.
                if (beginHour.length() == 1) {
                    beginHour = "0" + beginHour;
                }
                if (endHour.length() == 1) {
                    endHour = "0" + endHour;
                }
                requestParams.put("beginTime", beginHour + ":00:00");
                requestParams.put("endTime", endHour + ":59:59");

                requestParams.put("imgType", "1");
                requestParams.put("vehicleLicenseImg", vehicleLicenseImgUrl);
                // Joins the car photo URLs with commas in slot order, e.g. "u1,u2,u3,u4"; blank
                // slots would be skipped, but areCarImagesUploaded has already required all four.
                String imgs = carImgUrls[0];
                if (!TextUtils.isEmpty(carImgUrls[1])) {
                    imgs += "," + carImgUrls[1];
                }
                if (!TextUtils.isEmpty(carImgUrls[2])) {
                    imgs += "," + carImgUrls[2];
                }
                if (!TextUtils.isEmpty(carImgUrls[3])) {
                    imgs += "," + carImgUrls[3];
                }

                // Usage codes: rental alone gives "1", other alone "2", both "1,2".
                String usage = "";
                if (usageRental) {
                    usage = "1";
                }
                requestParams.put("plateNo", edt_auth2_plate.getText().toString().trim());
                requestParams.put("model", edt_auth2_mode.getText().toString().trim());
                requestParams.put("brand", edt_auth2_brand.getText().toString().trim());
                requestParams.put("carType", carType);
                if (usageOther) {
                    if (TextUtils.isEmpty(usage)) {
                        usage = "2";
                    } else {
                        usage += ",2";
                    }
                }
                requestParams.put("usage", usage);
                requestParams.put("imgs", imgs);
                requestParams.put("energyType", energyType);

                // Sends the token read at init or on restart along with the map; success comes
                // back through finishPage.
                presenter.submitForm(token, requestParams);
                break;
        }
    }

    /**
     * Loading dialog shared by showEmpty, refreshView and showRetry; it is built on first use.
     */
    private LoadingDialog loadingDialog;

    /**
     * Pickup fields are set by LocationReceiver on each fix and, if still empty at submit, from
     * the preference cache.
     */
    private String pickUpAddress;
    private String pickUpLongitude;
    private String pickUpLatitude;
    /**
     * Province and city of the last fix; they form the "province,city" string passed to
     * loadRegions.
     */
    private String province;
    private String city;
    /**
     * Set by showStringList or by the "cityid" preference fallback; it must be non-empty to
     * submit.
     */
    private String cityId;
    private String token;

    private CarDataVo carData;

    /**
     * Photo slot currently being filled: 1 is the licence, 2 to 5 are car photos.
     */
    private int photoTarget = 1;
    /**
     * Default option codes; each is submitted unchanged if the user never taps a button in its
     * group.
     */
    private String carType = "1";
    private String vehicleLicenseImgUrl = "";
    /**
     * Upload URLs of the four car photos; an empty string marks a slot not yet uploaded.
     */
    private String[] carImgUrls = {"", "", "", ""};
    private String seatCount = "2";
    private String gearbox = "1";
    private String leatherSeat = "1";
    private String sunroof = "1";
    private String reversingAssistance = "1";
    private String actuationWay = "1";
    /**
     * Hours as unpadded strings from the slider; padding is added at submit.
     */
    private String beginHour = "0";
    private String endHour = "3";
    private String energyType = "1";

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Editor on the "ETrips" preferences, created in initView and written by LocationReceiver.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Repaints the car type group: all five buttons get gray text on a white background, then the
     * chosen one gets white text on black. The other groups use a light gray background for
     * unselected buttons instead.
     */
    private void setCarTypeSelected(TextView carTypeTextView) {
        tv_car_bind_type1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type1.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type2.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type3.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type3.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type4.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type4.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type5.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type5.setBackgroundResource(R.drawable.bg_white_corners);
        carTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        carTypeTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    /**
     * Same reset-then-highlight pattern for a two-button group; the passed view must belong to the
     * group or two buttons end up highlighted.
     */
    private void setLeatherSelected(TextView leatherTextView) {
        tv_auth2_leather1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_leather1.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_leather2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_leather2.setBackgroundResource(R.drawable.bg_light_gray_corners);
        leatherTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        leatherTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    private void setPowerSelected(TextView powerTextView) {
        tv_auth2_power1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_power1.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_power2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_power2.setBackgroundResource(R.drawable.bg_light_gray_corners);
        powerTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        powerTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    private void setSunroofSelected(TextView sunroofTextView) {
        tv_auth2_sunroof1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_sunroof1.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_sunroof2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_sunroof2.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_sunroof3.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_sunroof3.setBackgroundResource(R.drawable.bg_light_gray_corners);
        sunroofTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        sunroofTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    private void setReversingSelected(TextView reversingTextView) {
        tv_auth2_back1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_back1.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_back2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_back2.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_back3.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_back3.setBackgroundResource(R.drawable.bg_light_gray_corners);
        reversingTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        reversingTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    private void setGearboxSelected(TextView gearboxTextView) {
        tv_auth2_auto.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_auto.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_handle.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_handle.setBackgroundResource(R.drawable.bg_light_gray_corners);
        gearboxTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        gearboxTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    private void setSeatSelected(TextView seatTextView) {
        tv_auth2_seet2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_seet2.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_seet4.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_seet4.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_seet5.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_seet5.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_seet6.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_seet6.setBackgroundResource(R.drawable.bg_light_gray_corners);
        tv_auth2_seet7.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_auth2_seet7.setBackgroundResource(R.drawable.bg_light_gray_corners);
        seatTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        seatTextView.setBackgroundResource(R.drawable.bg_black_corners);
    }

    /**
     * Returns true only when all four car slots hold a URL; ["a","","c","d"] returns false at
     * index 1.
     */
    private boolean areCarImagesUploaded() {
        for (int i = 0; i < carImgUrls.length; i++) {
            if (TextUtils.isEmpty(carImgUrls[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the camera permissions not yet granted; if any are missing the system is asked and
     * the flow continues in onRequestPermissionsResult, otherwise the popup opens now.
     */
    private void requestCameraPermissions() {
        permissionsToRequest.clear();
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(RentAuth2Activity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(RentAuth2Activity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_CAMERA_PERMISSIONS);
        } else {
            showPhotoPopup(activity_rent_auth2);
        }
    }

    /**
     * Handles both camera (1) and location (100) requests. Each denied permission shows a
     * Snackbar, then a summary message replaces it; only when no entry is denied does the flow
     * continue, to the popup or to locationClient.start. An empty result array leaves
     * permissionDenied false, so it continues as if all were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        permissionDenied = false;
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                for (int permissionsIndex = 0; permissionsIndex < permissions.length; permissionsIndex++) {
                    if (grantResults[permissionsIndex] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_read);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {
                    showPhotoPopup(activity_rent_auth2);
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
            case REQUEST_LOCATION_PERMISSIONS:
                for (int permissionsIndex = 0; permissionsIndex < permissions.length; permissionsIndex++) {
                    if (grantResults[permissionsIndex] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {
                    locationClient.start();
                } else {
                    showMessage("获取权限失败,无法确定交车地点,请开启权限相应");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Created in initLocation and stopped in onDestroy.
     */
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Distinct from the camera permission code 1 so onRequestPermissionsResult can tell the two
     * requests apart.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 100;
    /**
     * 定位所需的权限
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Reused list of the location permissions still missing, rebuilt on each request.
     */
    private List<String> locationPermissions = new ArrayList<>();

    /**
     * Order matters: the client is created, the listener registered and options applied before
     * permissions are requested, because the request may start the client immediately.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        setLocationOption();

        requestLocationPermissions(RentAuth2Activity.this);
    }

    /**
     * 权限申请的引导
     */
    private void requestLocationPermissions(Activity activity) {
        locationPermissions.clear();

        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                locationPermissions.add(permission);
            }
        }

        // When nothing is missing the client starts at once; otherwise it starts from
        // onRequestPermissionsResult after all are granted.
        if (locationPermissions != null && locationPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, locationPermissions.toArray(new String[locationPermissions.size()]), REQUEST_LOCATION_PERMISSIONS);
        } else {
            locationClient.start();
        }
    }

    /**
     * The address, province and city read by LocationReceiver rely on setIsNeedAddress(true);
     * coordinates come back as bd09ll.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02

        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要
        locationClient.setLocOption(option);
    }

    /**
     * commit() writes synchronously and returns false on failure; a failed write is not
     * retried.
     */
    private void commitPrefs() {
        prefsEditor.commit();
    }

    // 获取定位的地址,以便后续使用
    private class LocationReceiver implements BDLocationListener {
        /**
         * Each fix overwrites both the preference cache and the fields; latitude and longitude are
         * stored as String.valueOf of the doubles. A region lookup runs only when both province
         * and city are non-empty, so a fix without them leaves cityId to the preference fallback
         * at submit.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            prefsEditor.putString("lat", String.valueOf(location.getLatitude()));
            prefsEditor.putString("lon", String.valueOf(location.getLongitude()));
            prefsEditor.putString("addr", location.getAddrStr());
            commitPrefs();
            // These fields take priority over the cache at submit, which reads preferences only
            // for those still empty.
            pickUpLatitude = String.valueOf(location.getLatitude());
            pickUpLongitude = String.valueOf(location.getLongitude());
            pickUpAddress = location.getAddrStr();

            province = location.getProvince();
            city = location.getCity();

            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                presenter.loadRegions(province + "," + city);
            }
        }
    }

    /**
     * Usage flags start false; the checkboxes and energy type 2 set them, and submit needs at
     * least one true.
     */
    private boolean usageRental = false;
    private boolean usageOther = false;

}
