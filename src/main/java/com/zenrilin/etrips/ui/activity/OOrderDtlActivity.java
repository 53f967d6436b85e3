/*
 * Shows one rental order's details, passed in the launching Intent as a serialized order item, and
 * lets the user act on it according to its status code. The send row appears only for status "01"
 * and, after a confirm popup, submits the current address, coordinates and a pickup timestamp
 * through the presenter; the return row appears only for status "04" and hands off to the
 * presenter. A location client started from initView keeps latitude, longitude and address in
 * fields and mirrors them into the "ETrips" shared preferences. The send path falls back to that
 * cache when the fields are still empty. Calls to the order's phone number go through a confirm
 * dialog and a runtime CALL_PHONE check.
 */
package com.zenrilin.etrips.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.RentPresenter2;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.ui.view.RentOrderDetailView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.DialogUtils;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OOrderDtlActivity extends BaseActivity<RentPresenter2> implements RentOrderDetailView, View.OnClickListener {

    /**
     * Request codes that onRequestPermissionsResult uses to tell the call-permission prompt apart
     * from the location prompt.
     */
    private static final int CALL_PERMISSION_REQUEST = 1;
    private static final int LOCATION_PERMISSION_REQUEST = 100;
    /**
     * Every entry is requested together under LOCATION_PERMISSION_REQUEST, so refusing any one of
     * them, not only location, counts as a location denial.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.activity_oorder_dtl)
    LinearLayout activity_oorder_dtl;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_current_type)
    TextView tv_current_type;
    @BindView(R.id.tv_ocurrent_desaddr)
    TextView tv_ocurrent_desaddr;
    @BindView(R.id.tv_ocurrent_destime)
    TextView tv_ocurrent_destime;
    @BindView(R.id.tv_ocurrent_duration)
    TextView tv_ocurrent_duration;
    @BindView(R.id.tv_ocurrent_meliage)
    TextView tv_ocurrent_meliage;
    @BindView(R.id.tv_ocurrent_name)
    TextView tv_ocurrent_name;
    @BindView(R.id.tv_ocurrent_pickaddr)
    TextView tv_ocurrent_pickaddr;
    @BindView(R.id.tv_ocurrent_picktime)
    TextView tv_ocurrent_picktime;
    @BindView(R.id.tv_ocurrent_plate)
    TextView tv_ocurrent_plate;
    @BindView(R.id.tv_ocurrent_prepay)
    TextView tv_ocurrent_prepay;
    @BindView(R.id.tv_ocurrent_status)
    TextView tv_ocurrent_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tbr_ocurrent_return_confirm)
    TableRow tbr_ocurrent_return_confirm;
    @BindView(R.id.tbr_ocurrent_send)
    TableRow tbr_ocurrent_send;
    /**
     * Set to true when any requested permission is refused and never reset afterwards, so a later
     * grant in the same activity does not start the location client.
     */
    private boolean locationPermissionDenied = false;
    /**
     * Reused for every send submission and cleared first, so values from an earlier submit never
     * leak into the next one.
     */
    private Map<String, String> params = new HashMap<>();
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();
    private String appToken;
    private String currentAddr;
    private String latitude;
    private String longitude;
    /**
     * Editor for the "ETrips" preferences; the location callback writes the last fix through it so
     * the send path can fall back to it.
     */
    private SharedPreferences.Editor prefsEditor;
    private List<String> pendingPermissions = new ArrayList<>();
    private RentOrderItemVo orderItem;
    private LoadingDialog loadingDialog;
    private PopupWindow popupWindow = null;
    private String phone;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * One handler serves three rows, and the view id picks the branch. The dial row has no bound
     * field, only this listener.
     */
    @OnClick({R.id.tbr_ocurrent_send, R.id.tbr_ocurrent_return_confirm, R.id.tbr_ocurrent_dial})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tbr_ocurrent_send:
                // Each of the three location values is filled from the preference cache only when
                // its field is still empty, so a live fix always wins over a cached one.
                if (TextUtils.isEmpty(currentAddr)) {
                    currentAddr = getSharedPreferences("ETrips", MODE_PRIVATE).getString("addr", "");
                }
                if (TextUtils.isEmpty(longitude)) {
                    longitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lon", "");
                }
                if (TextUtils.isEmpty(latitude)) {
                    latitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lat", "");
                }
                // An empty token routes to hideLoading, which here shows the expired-session
                // snackbar with a login action instead of the send popup.
                if (TextUtils.isEmpty(appToken)) {
                    hideLoading();
                } else {
                    // All three values must be present. On a first launch with no fix yet and an
                    // empty cache, the user only gets the message.
                    if (TextUtils.isEmpty(currentAddr) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        showMessage("无法获取当前位置,请开启相应权限以获取位置信息");
                        return;
                    }
                    showSendDialog(activity_oorder_dtl);
                }
                break;
            case R.id.tbr_ocurrent_return_confirm:
                presenter.openReturn();
                break;
            case R.id.tbr_ocurrent_dial:
                if (TextUtils.isEmpty(phone)) {
                    showStatusCode(R.string.data_lost);
                } else {
                    showCallDialog();
                }
                break;
        }
    }

    private void showCallDialog() {
        // The permission is checked when the user confirms rather than before the dialog opens. If
        // it is missing, the request is made and the call is not placed; a grant reopens this
        // dialog from onRequestPermissionsResult.
        DialogUtils.showConfirmDialog(this, "拨打电话:", phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(OOrderDtlActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OOrderDtlActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST);
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oorder_dtl;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity both as context and as the view it reports back to.
        presenter = new RentPresenter2(this, this);
        presenter.start();
    }

    /**
     * Receives clicks from the two buttons inside the send popup, which initSendDialog registers
     * with this activity as listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_order_send_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_dialog_order_send_confirm:
                params.clear();
                Date date = new Date();
                // Formats the current device time as a 14-digit string: four-digit year, then
                // month, day, 24-hour hour, minute and second, each two digits.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                params.put("pickUpTime", simpleDateFormat.format(date));
                params.put("pickUpAddress", currentAddr);
                params.put("pickUpLongitude", longitude);
                params.put("pickUpLatitude", latitude);
                // The token and location values are the ones operate checked just before opening
                // the popup. The popup is dismissed right after the call, so its dismiss listener
                // restores the window brightness.
                presenter.confirmOperation(appToken, params);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_oorder_dtl, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_oorder_dtl, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reports the success string rather than offering a retry.
     */
    @Override
    public void showRetry() {
        showStatusCode(R.string.operate_succeed);
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.order_dtl);
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        prefsEditor = getSharedPreferences("ETrips", MODE_PRIVATE).edit();
        orderItem = (RentOrderItemVo) getIntent().getSerializableExtra("bean");
        // A missing order item shows the data-lost message and closes the screen after 1000 ms.
        // Location and the popup are still set up, because those calls run in both branches.
        if (orderItem != null) {
            bindOrder();
        } else {
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        initLocation();
        initSendDialog();
    }

    @Override
    public void hideLoading() {
        Snackbar.make(activity_oorder_dtl, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    /**
     * Lazily creates the loading dialog on the first call and shows it on later calls when it is
     * hidden; refreshView is the matching dismiss.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRentOrderItem(RentOrderItemVo bean) {

    }

    /**
     * Maps the two-digit status code to its label and decides which action rows show. "01" enables
     * the send row, "04" enables the return-confirm row, and every other or unknown code hides
     * both.
     */
    private void bindOrder() {
        boolean sendFlag = false;
        boolean confirmFlag = false;
        phone = orderItem.getMobile();
        String status = orderItem.getOrderStatus();
        if (!TextUtils.isEmpty(status)) {
            if ("00".equals(status)) {
                tv_ocurrent_status.setText("待付租金");
            } else if ("01".equals(status)) {
                tv_ocurrent_status.setText("待确认");
                sendFlag = true;
            } else if ("02".equals(status)) {
                tv_ocurrent_status.setText("待交车");
            } else if ("03".equals(status)) {
                tv_ocurrent_status.setText("租车中");
            } else if ("04".equals(status)) {
                tv_ocurrent_status.setText("待还车");
                confirmFlag = true;
            } else if ("05".equals(status)) {
                tv_ocurrent_status.setText("待付款");
            } else if ("10".equals(status)) {
                tv_ocurrent_status.setText("已完成");
            } else if ("20".equals(status)) {
                tv_ocurrent_status.setText("已取消");
            }
        }
        // Any non-empty rent type shows the same daily-rent label; the value itself is not
        // compared.
        if (!TextUtils.isEmpty(orderItem.getRentType())) {
            tv_current_type.setText("日租");
        }
        if (sendFlag) {
            tbr_ocurrent_send.setVisibility(View.VISIBLE);
        } else {
            tbr_ocurrent_send.setVisibility(View.GONE);
        }
        if (confirmFlag) {
            tbr_ocurrent_return_confirm.setVisibility(View.VISIBLE);
        } else {
            tbr_ocurrent_return_confirm.setVisibility(View.GONE);
        }
        tv_ocurrent_plate.setText(orderItem.getPlateNo());
        // Brand and model are joined with no separator.
        tv_ocurrent_name.setText(orderItem.getCarBrand() + orderItem.getCarModel());
        if (!TextUtils.isEmpty(orderItem.getRentAmount())) {
            tv_ocurrent_prepay.setText("¥ " + orderItem.getRentAmount());
        }
        // The duration is shown with a day suffix; for example, a duration of 3 displays as "3 天".
        tv_ocurrent_duration.setText(orderItem.getDuration() + " 天");
        tv_ocurrent_picktime.setText(orderItem.getPickUpTime());
        tv_ocurrent_pickaddr.setText(orderItem.getPickUpAddress());
        tv_ocurrent_destime.setText(orderItem.getArriveTime());
        tv_ocurrent_desaddr.setText(orderItem.getDestinationAddress());
        tv_ocurrent_meliage.setText(orderItem.getDistance());
    }

    /**
     * Builds the send popup once at 300 dp wide. showSendDialog and onClick both rely on
     * popupWindow being set here, which initView does before any click can arrive.
     */
    private void initSendDialog() {
        View view = View.inflate(this, R.layout.dialog_orcer_send, null);
        popupWindow = new PopupWindow(view, DensityUtils.dpToPx(this, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // and that also fires the brightness reset below.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置可以触摸popupwindow外面
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        //关闭时恢复背景亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        if (view != null) {
            view.findViewById(R.id.tv_dialog_order_send_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_order_send_confirm).setOnClickListener(this);
        }
    }

    /**
     * Dims the window behind to 40% alpha before showing the popup centred on the given view; the
     * popup's dismiss listener undoes both changes.
     */
    private void showSendDialog(View view) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the token when the user returns to this screen, for instance after the login
        // action from the expired-session snackbar, so the next send sees the new value.
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener and stops updates so the location client stops calling back into
        // this destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST:
                // A grant brings back the confirm dialog, so the user confirms once more before
                // the call is placed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallDialog();
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
            case LOCATION_PERMISSION_REQUEST: {
                // Walks every result of the combined request. For example, granting location but
                // refusing phone state still sets the denied flag and shows both messages.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_location);
                        locationPermissionDenied = true;
                    }
                }
                if (!locationPermissionDenied) {
                    locationClient.start();
                } else {
                    showMessage("获取权限失败,无法确定交车地点,请开启权限相应");
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Registers the listener and sets options before asking for permissions, so start() can be
     * called from either the already-granted branch or the permission callback.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureLocationOption();
        requestLocationPermissions(this);
    }

    /**
     * Collects only the permissions not yet granted and prompts for those. When none are missing,
     * the client starts at once without any prompt.
     */
    private void requestLocationPermissions(Activity activity) {
        pendingPermissions.clear();
        for (String rp : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, rp) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(rp);
            }
        }
        if (pendingPermissions == null || pendingPermissions.size() <= 0) {
            // 所有权限都已经有了
            locationClient.start();
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(activity,
                    (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    LOCATION_PERMISSION_REQUEST);
        }
    }

    /**
     * Requests high-accuracy mode with GPS, bd09ll coordinates and address details; the address is
     * what fills currentAddr in the receiver.
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Each fix is written to the preference cache first and then to the fields that operate and
     * onClick read.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            prefsEditor.putString("lat", String.valueOf(bdLocation.getLatitude()));
            prefsEditor.putString("lon", String.valueOf(bdLocation.getLongitude()));
            prefsEditor.putString("addr", bdLocation.getAddrStr());
            commitPrefs();
            latitude = String.valueOf(bdLocation.getLatitude());
            longitude = String.valueOf(bdLocation.getLongitude());
            currentAddr = bdLocation.getAddrStr();
        }
    }

    // 提交位置缓存,失败时不重试
    private void commitPrefs() {
        prefsEditor.commit();
    }
}
