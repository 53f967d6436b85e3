/*
 * Shows the owner's current rental order and lets the owner dispatch the car, confirm its return
 * or call the renter. initView reads the saved App-Token, asks RentPresenter2 to load the order,
 * starts the Baidu LocationClient once the location permissions are granted, and builds the send
 * popup. The presenter answers through the RentOrderDetailView callbacks, chiefly
 * showRentOrderItem. Each location fix is written both to the "ETrips" preferences and to the
 * pickUp fields, and the send flow falls back to the saved values while the fields are still
 * empty. Confirming the popup passes the current time and pick-up location to
 * presenter.confirmOperation.
 */
package com.zenrilin.etrips.ui.activity.owner;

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
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.presenter.RentPresenter2;
import com.zenrilin.etrips.ui.activity.BaseActivity;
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

/**
 * Acts as the presenter's view and as the click listener for the two buttons inside the send
 * popup, which are separate from the annotated rows.
 */
public class OCurrentRentActivity extends BaseActivity<RentPresenter2> implements View.OnClickListener,RentOrderDetailView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ocurrent_status)
    TextView tv_ocurrent_status;
    @BindView(R.id.tv_ocurrent_plate)
    TextView tv_ocurrent_plate;
    @BindView(R.id.tv_ocurrent_name)
    TextView tv_ocurrent_name;
    @BindView(R.id.tv_current_type)
    TextView tv_current_type;
    @BindView(R.id.tv_ocurrent_prepay)
    TextView tv_ocurrent_prepay;
    @BindView(R.id.tv_ocurrent_duration)
    TextView tv_ocurrent_duration;
    @BindView(R.id.tv_ocurrent_picktime)
    TextView tv_ocurrent_picktime;
    @BindView(R.id.tv_ocurrent_pickaddr)
    TextView tv_ocurrent_pickaddr;
    @BindView(R.id.tv_ocurrent_destime)
    TextView tv_ocurrent_destime;
    @BindView(R.id.tv_ocurrent_desaddr)
    TextView tv_ocurrent_desaddr;
    @BindView(R.id.tv_ocurrent_meliage)
    TextView tv_ocurrent_meliage;
    @BindView(R.id.tbr_ocurrent_send)
    TableRow tbr_ocurrent_send;
    @BindView(R.id.tbr_ocurrent_return_confirm)
    TableRow tbr_ocurrent_return_confirm;
    @BindView(R.id.activity_ocurrent_rent)
    LinearLayout activity_ocurrent_rent;//布局

    /**
     * Created on the first showEmpty call and reused after that, so later calls only show it
     * again.
     */
    private LoadingDialog loadingDialog;
    /**
     * Renter's phone number, copied from the loaded order; it stays null until showRentOrderItem
     * receives an order, so dialling before that shows data_lost.
     */
    private String mobile;//手机号码
    /**
     * Read from preferences in initView and again in onRestart; an empty token routes every action
     * to the re-login Snackbar.
     */
    private String appToken;
    private RentOrderItemVo rentOrder;
    /**
     * dial phone permissions
     */
    private static final int REQUEST_CODE_CALL_PHONE = 1;
    /**
     * location permissions
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Only ever set to true, inside onRequestPermissionsResult.
     */
    private boolean locationPermissionDenied = false;
    /**
     * Assigned in initView() before initLocation(), because LocationReceiver writes
     * through it.
     */
    private SharedPreferences.Editor prefsEditor;
    // pick up location
    private String pickUpLatitude;
    private String pickUpLongitude;
    private String pickUpAddress;

    // order params
    private Map<String, String> orderParams = new HashMap<>();
    private LocationClient locationClient = null;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Rebuilt on each requestLocationPermissions call with only the permissions still missing.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Built once in initSendDialog, so showSendDialog depends on initView having run.
     */
    private PopupWindow sendPopup = null;
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.tbr_ocurrent_send,R.id.tbr_ocurrent_return_confirm,R.id.tbr_ocurrent_dial})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tbr_ocurrent_send://派车
                // Fills any pick-up value still empty from the saved preferences, so a location
                // from an earlier session can be used before a new fix arrives.
                if (TextUtils.isEmpty(pickUpAddress)) {
                    pickUpAddress = getSharedPreferences("ETrips", MODE_PRIVATE)
                            .getString("addr", "");
                }
                if (TextUtils.isEmpty(pickUpLongitude)) {
                    pickUpLongitude = getSharedPreferences("ETrips", MODE_PRIVATE)
                            .getString("lon", "");
                }
                if (TextUtils.isEmpty(pickUpLatitude)) {
                    pickUpLatitude = getSharedPreferences("ETrips", MODE_PRIVATE)
                            .getString("lat", "");
                }
                // Without a token the popup is not shown; hideLoading puts up the re-login
                // Snackbar instead.
                if (TextUtils.isEmpty(appToken)){
                    hideLoading();
                }else {
                    // All three values are required: with an address and latitude but an empty
                    // longitude, the user only sees the location message and no popup opens.
                    if (TextUtils.isEmpty(pickUpAddress)
                            || TextUtils.isEmpty(pickUpLatitude)
                            || TextUtils.isEmpty(pickUpLongitude)) {
                        showMessage("无法获取当前位置,请开启相应权限以获取位置信息");
                        return;
                    }
                    showSendDialog(activity_ocurrent_rent);
                }
                break;
            case R.id.tbr_ocurrent_return_confirm://还车
                // Only reachable while the return-confirm row is visible, which showRentOrderItem
                // allows for status "04".
                presenter.openReturn();
                break;
            case R.id.tbr_ocurrent_dial://call
                // mobile is empty until an order has loaded, because showRentOrderItem is its only
                // source.
                if (TextUtils.isEmpty(mobile)){
                    showStatusCode(R.string.data_lost);
                }else {
                    dialPhone();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Asks for confirmation before calling. When CALL_PHONE is missing, it requests the permission
     * and returns without calling; on grant, onRequestPermissionsResult runs dialPhone again, so
     * the user confirms a second time.
     */
    private void dialPhone() {
        DialogUtils.showConfirmDialog(this, "拨打电话:", mobile, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //隐式意图
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile));
                //检查是否获取权限
                if(ActivityCompat.checkSelfPermission(OCurrentRentActivity.this, android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                    //申请CALL_PHONE权限，授权后重新拨打
                    ActivityCompat.requestPermissions(OCurrentRentActivity.this,new String[]{android.Manifest.permission.CALL_PHONE},REQUEST_CODE_CALL_PHONE);
                    return;
                }
                // Reached only after the CALL_PHONE check passes, because ACTION_CALL starts the
                // call directly.
                startActivity(intent);
            }
        });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ocurrent_rent;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as both context and view, then starts.
        presenter=new RentPresenter2(this,this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int resId) {
        Snackbar.make(activity_ocurrent_rent, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_ocurrent_rent, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows an indefinite Snackbar telling the user to log in again; its action calls
     * presenter.openLogin, and it stays on screen until that action is taken or the Snackbar is
     * replaced.
     */
    @Override
    public void hideLoading() {
        Snackbar.make(activity_ocurrent_rent,R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    /**
     * Shows the loading dialog when one exists and is hidden; on the first call it only creates
     * the dialog through LoadingDialog.createLoadingDialog.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog!=null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(OCurrentRentActivity.this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills every field from the order and derives which action rows are visible from the status
     * code. A null order shows a message and closes the screen after a short delay.
     */
    @Override
    public void showRentOrderItem(RentOrderItemVo rentOrder) {
        if (rentOrder != null) {
            this.rentOrder = rentOrder;
            this.mobile=this.rentOrder.getMobile();
            String rentString;
            String orderStatus=this.rentOrder.getOrderStatus();
            boolean isPendingPickUp=false;
            boolean isPickUpConfirm=false;
            // Each known code sets its own label. Only "01" enables the send row and only "04"
            // enables the return-confirm row; an unknown code leaves the previous label and hides
            // both rows.
            if (!TextUtils.isEmpty(orderStatus)) {
                if ("00".equals(orderStatus)) {
                    rentString="待付租金";
                    tv_ocurrent_status.setText(rentString);
                }else if("01".equals(orderStatus)){
                    rentString="待确认";
                    tv_ocurrent_status.setText(rentString);
                    isPickUpConfirm=true;
                }else if("02".equals(orderStatus)){
                    rentString="待交车";
                    tv_ocurrent_status.setText(rentString);
                }else if("03".equals(orderStatus)){
                    rentString="租车中";
                    tv_ocurrent_status.setText(rentString);
                }else if("04".equals(orderStatus)){
                    rentString="待还车";
                    tv_ocurrent_status.setText(rentString);
                    isPendingPickUp=true;
                }else if("05".equals(orderStatus)){
                    rentString="待付款";
                    tv_ocurrent_status.setText(rentString);
                }else if("10".equals(orderStatus)){
                    rentString="已完成";
                    tv_ocurrent_status.setText(rentString);
                }else if("20".equals(orderStatus)){
                    rentString="已取消";
                    tv_ocurrent_status.setText(rentString);
                }
            }
            // Any non-empty rent type shows the same label, whatever its value.
            if (!TextUtils.isEmpty(this.rentOrder.getRentType())) {
                tv_current_type.setText("日租");
            }
            // Visibility is set on every load in both directions, so a reload after a status
            // change hides a row that no longer applies.
            if (isPickUpConfirm){
                tbr_ocurrent_send.setVisibility(View.VISIBLE);
            }else {
                tbr_ocurrent_send.setVisibility(View.GONE);
            }
            if (isPendingPickUp){
                tbr_ocurrent_return_confirm.setVisibility(View.VISIBLE);
            }else {
                tbr_ocurrent_return_confirm.setVisibility(View.GONE);
            }
            tv_ocurrent_plate.setText(this.rentOrder.getPlateNo());
            tv_ocurrent_name.setText(this.rentOrder.getCarBrand()+this.rentOrder.getCarModel());
            // With an empty amount the prepay view keeps its previous text.
            if (!TextUtils.isEmpty(this.rentOrder.getRentAmount()))
            tv_ocurrent_prepay.setText("¥ "+this.rentOrder.getRentAmount());
            // The duration gets the day suffix: a duration of 3 shows as "3 天".
            tv_ocurrent_duration.setText(this.rentOrder.getDuration()+" 天");
            tv_ocurrent_picktime.setText(this.rentOrder.getPickUpTime());
            tv_ocurrent_pickaddr.setText(this.rentOrder.getPickUpAddress());
            tv_ocurrent_destime.setText(this.rentOrder.getArriveTime());
            tv_ocurrent_desaddr.setText(this.rentOrder.getDestinationAddress());
            tv_ocurrent_meliage.setText(this.rentOrder.getDistance());
        } else {
            showMessage("无进行中订单...");
            // The 500 ms delay lets the message show briefly before the activity finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);
        }
    }

    @Override
    public void showRetry() {
        // Reports success and reloads the order with the current token, so the status and the row
        // visibility are refreshed.
        showStatusCode(R.string.operate_succeed);
        presenter.loadRentByOrder(appToken);
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("当前出租");
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE)
                .getString("App-Token", "");
        // The editor comes from the same "ETrips" preferences that operate reads its fallback
        // values from.
        prefsEditor=getSharedPreferences("ETrips",MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(appToken)){
            hideLoading();
        }else {
            presenter.loadRentByOrder(appToken);
        }
        // initLocation may start location at once or wait for a permission result; the popup is
        // built afterwards, before any click can reach showSendDialog.
        initLocation();
        initSendDialog();
    }

    private void initSendDialog() {
        View view = View.inflate(this, R.layout.dialog_orcer_send, null);
        // Fixed width of 300 passed through DensityUtils.dpToPx. Height wraps the content.
        sendPopup = new PopupWindow(view, DensityUtils.dpToPx(this, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        sendPopup.setTouchable(true);
        sendPopup.setFocusable(true);
        // Touching outside dismisses the popup, which runs the dismiss listener and removes the
        // dimming.
        sendPopup.setOutsideTouchable(true);
        sendPopup.update();
        sendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes showSendDialog's changes: alpha goes back to 1 and the dim flag is
                // cleared, whether the popup closes by button or by an outside touch.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;//背景不透明
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        if (null != view) {
            // Both popup buttons route to this activity's onClick rather than to operate.
            view.findViewById(R.id.tv_dialog_order_send_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_order_send_confirm).setOnClickListener(this);
        }
    }
    /**
     * Dims the window behind to 0.4 alpha before showing the popup centred over the given view;
     * the popup's dismiss listener reverses this.
     */
    private void showSendDialog(View view) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;//背景半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        sendPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }
    /**
     * Rereads the token when the activity comes back to the front, so a login done in another
     * screen takes effect and the order is reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE)
                .getString("App-Token", "");
        if (TextUtils.isEmpty(appToken)){
            hideLoading();
        }else {
            presenter.loadRentByOrder(appToken);
        }
    }
    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops, so no fix is delivered to a
        // destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // An empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhone();
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
            case REQUEST_CODE_LOCATION:
                // Every denied permission sets the flag, and the client starts only when none was
                // denied; with three permissions requested and one refused, the failure message is
                // shown and location never starts.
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
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * 初始化定位
     */
    private void initLocation() {
        // Uses the application context for the client.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
        configLocationOption();
        // The options are set before starting, so the client starts configured either at once or
        // after the permission result.
        requestLocationPermissions(this);

    }
    /**
     * 获取权限
     */
    private void requestLocationPermissions(Activity activity) {
        // Cleared first so repeated calls don't pile up duplicates.
        permissionsToRequest.clear();
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        // Only missing permissions are requested; when all are already granted the client starts
        // immediately without a prompt.
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest
                    .toArray(new String[permissionsToRequest.size()]), REQUEST_CODE_LOCATION);

        } else {
            locationClient.start();
        }
    }

    /**
     * 配置定位
     */
    private void configLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式
        // The coordinates saved in LocationReceiver, and later sent as
        // pickUpLatitude/pickUpLongitude, are in this coordinate type.
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setOpenGps(true);//打开GPS
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setIsNeedLocationDescribe(true);//返回的定位结果包含位置语义化信息
        option.setIsNeedLocationPoiList(true);//返回的定位结果包含Poi兴趣点列表
        option.SetIgnoreCacheException(false);//开发者是否需要异常崩溃信息
        option.setEnableSimulateGps(false);//开发者是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }
    /**
     * Handles only the popup's two buttons; other ids fall through without action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_order_send_cancel://cancel
                sendPopup.dismiss();
                break;
            case R.id.tv_dialog_order_send_confirm:
                orderParams.clear();
                Date date = new Date();
                // The pattern gives 14 digits with no separators, year first down to seconds, in
                // the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                orderParams.put("pickUpTime", sdf.format(date));//交车时间
                orderParams.put("pickUpAddress", pickUpAddress);//交车地点
                orderParams.put("pickUpLongitude", pickUpLongitude); // 经度
                orderParams.put("pickUpLatitude", pickUpLatitude); // 纬度
                // The popup is dismissed after the request is handed to the presenter, which also
                // restores the window's brightness.
                presenter.confirmOperation(appToken,orderParams);
                sendPopup.dismiss();
                break;
        }
    }
    /**
     * 保存到sharedPrefrences
     */
    private void savePrefs() {
        // Applies the edits in memory at once and writes them to disk in the background.
        prefsEditor.apply();
    }
    /**
     * 定位结果回调
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //保存定位结果到本地
            prefsEditor.putString("lat", String.valueOf(bdLocation.getLatitude()));
            prefsEditor.putString("lon", String.valueOf(bdLocation.getLongitude()));
            prefsEditor.putString("addr", bdLocation.getAddrStr());
            savePrefs();
            // The in-memory fields replace any values loaded from preferences, so the latest fix
            // wins.
            pickUpLatitude = String.valueOf(bdLocation.getLatitude());
            pickUpLongitude = String.valueOf(bdLocation.getLongitude());
            pickUpAddress = bdLocation.getAddrStr();
        }
    }
}
