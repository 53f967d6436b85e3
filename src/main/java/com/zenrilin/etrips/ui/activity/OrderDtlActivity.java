/*
 * Shows one rental order passed in the launching Intent under "bean" and uses its status code to
 * choose which action rows are visible: pay, pick up, return and prepay. Taps on those rows go to
 * the presenter. A Baidu LocationClient started from initView fills the return address and
 * coordinates and also caches them in the "ETrips" preferences, so the return action can fall back
 * to the last saved fix. The App-Token read from the same preferences gates the return, prepay and
 * refund actions. Two popups built once in initPopups confirm a car return and a deposit refund,
 * and their buttons report back through onClick.
 */
package com.zenrilin.etrips.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup;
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
import com.zenrilin.etrips.presenter.PayPresenter3;
import com.zenrilin.etrips.ui.view.AgreementView;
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
 * Serves as the AgreementView that PayPresenter3 reports back to. It is also the plain click
 * listener for the popup buttons, which are inflated at runtime and so are not bound through
 * ButterKnife.
 */
public class OrderDtlActivity extends BaseActivity<PayPresenter3> implements View.OnClickListener, AgreementView {

    /**
     * Root layout that every Snackbar is anchored to and that both popups are centred on.
     */
    @BindView(R.id.activity_order_dtl)
    LinearLayout activity_order_dtl;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_current_yajin)
    TextView tv_current_yajin;
    @BindView(R.id.tv_current_status)
    TextView tv_current_status;
    @BindView(R.id.tv_current_zujin)
    TextView tv_current_zujin;
    @BindView(R.id.ll_current_rent_refund)
    LinearLayout ll_current_rent_refund;
    @BindView(R.id.tbr_current_pay)
    TableRow tbr_current_pay;
    @BindView(R.id.tbr_current_return)
    TableRow tbr_current_return;
    @BindView(R.id.tbr_current_pickup)
    TableRow tbr_current_pickup;
    @BindView(R.id.tv_current_type)
    TextView tv_current_type;
    @BindView(R.id.tv_current_prepay)
    TextView tv_current_prepay;
    @BindView(R.id.tv_current_plate)
    TextView tv_current_plate;
    @BindView(R.id.tv_current_name)
    TextView tv_current_name;
    @BindView(R.id.tv_current_duration)
    TextView tv_current_duration;
    @BindView(R.id.tv_current_picktime)
    TextView tv_current_picktime;
    @BindView(R.id.tv_current_pickaddr)
    TextView tv_current_pickaddr;
    @BindView(R.id.tv_current_destime)
    TextView tv_current_destime;
    @BindView(R.id.tv_current_desaddr)
    TextView tv_current_desaddr;
    @BindView(R.id.tv_current_meliage)
    TextView tv_current_meliage;

    /**
     * The two request codes tell the call-permission flow apart from the location-permission flow
     * in onRequestPermissionsResult, so they must stay distinct.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 100;
    private LocationClient locationClient = null;
    /**
     * A single listener instance, so the object unregistered in onDestroy is the same one that was
     * registered in initLocation.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * All three are requested together under REQUEST_LOCATION_PERMISSION. Denying any one of them
     * counts as a location denial in onRequestPermissionsResult.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Created in initView before initLocation starts the client, because LocationReceiver writes
     * every fix through it.
     */
    private SharedPreferences.Editor prefsEditor;
    private LoadingDialog loadingDialog;
    /**
     * Holds an empty string after initView when no token is saved. onRestart reads it again so a
     * token stored while another screen was open is picked up.
     */
    private String appToken = null;
    private String ownerPhone = null;
    /**
     * These three stay null until the first location fix arrives, which is why the return action
     * reads the cached preference values in their place.
     */
    private String destAddress = null;
    private String destLatitude = null;
    private String destLongitude = null;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @OnClick({R.id.tv_current_rent_refund, R.id.tv_current_prepay, R.id.tbr_current_return, R.id.tbr_current_dial, R.id.tbr_current_pay, R.id.tbr_current_pickup})
    void operate(View view){
        switch (view.getId()){
            case R.id.tbr_current_dial:
                // The phone number comes from the order in showOrderInfo, so it stays empty when
                // the order carried no owner mobile number.
                if (TextUtils.isEmpty(ownerPhone)) {
                   showStatusCode(R.string.data_lost);
                    break;
                }
                callOwner();
                break;
            // Pick up and pay go straight to the presenter without a token check. These rows are
            // visible only for status "02" and "05" respectively.
            case R.id.tbr_current_pickup://取车
                presenter.openPickup();
                break;
            case R.id.tbr_current_pay://付款
                presenter.openPay(order.getId());
                break;
            case R.id.tbr_current_return://还车
                // Each field falls back on its own to the keys LocationReceiver last wrote. The ""
                // defaults leave a field empty when no fix was ever cached.
                if (TextUtils.isEmpty(destAddress)) {
                    destAddress = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("addr", "");
                }
                if (TextUtils.isEmpty(destLongitude)) {
                    destLongitude = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon", "");
                }
                if (TextUtils.isEmpty(destLatitude)) {
                    destLatitude = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat", "");
                }
                // The token check comes after the location fallback but before the location check,
                // so a user who is not logged in sees the login prompt rather than the location
                // message.
                if (TextUtils.isEmpty(appToken)){
                    hideLoading();
                    break;
                }
                // All three values are sent with the return request built in onClick, so the popup
                // opens only when every one is present.
                if (TextUtils.isEmpty(destAddress) || TextUtils.isEmpty(destLatitude) || TextUtils.isEmpty(destLongitude)){
                    showMessage("无法获取当前位置,请开启相应权限以获取位置信息");
                    break;
                }
                showReturnPopup(activity_order_dtl);
                break;
            case R.id.tv_current_prepay:
                if (TextUtils.isEmpty(appToken)){
                    hideLoading();
                    break;
                }
                if (order != null) {
                    presenter.openNormalPay(order.getId());
                }
                break;
            case R.id.tv_current_rent_refund:
                if (TextUtils.isEmpty(appToken)){
                    hideLoading();
                    break;
                }
                // With no usable order id the screen shows the data-lost message and closes 1000
                // ms later, the same way initView handles a missing order.
                if (order == null || TextUtils.isEmpty(order.getId())) {
                    showStatusCode(R.string.data_lost);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    break;
                }
                // An empty refund status means no refund can be requested yet, so the user gets a
                // waiting message instead of the popup.
                if (TextUtils.isEmpty(order.getRefundStatus())){
                    showMessage("请等待30个工作日违章查询期后再申请退还押金");
                    break;
                }
                //0:可申请;1:已退款;2:申请中;3:已拒绝
                if ("0".equals(order.getRefundStatus())){
                    // Only status "0" opens the refund popup. Statuses "1" to "3" show a message,
                    // and any other value does nothing.
                    showRefundPopup(activity_order_dtl);
                }else if ("1".equals(order.getRefundStatus())){
                    showMessage("请求失败,押金已退款");
                }else if ("2".equals(order.getRefundStatus())){
                    showMessage("退款申请中,请耐心等待");
                }else if ("3".equals(order.getRefundStatus())){
                    showMessage("请求已拒绝,"+order.getRefundText());
                }
                break;
        }
    }
    //拨打电话
    private void callOwner() {
        // The user confirms the number first, and the CALL_PHONE permission is checked only after
        // that. If the permission is missing it is requested and the method returns; on a grant,
        // onRequestPermissionsResult calls callOwner again, which shows the confirm dialog once
        // more.
        DialogUtils.showConfirmDialog(OrderDtlActivity.this, "拨打电话:", ownerPhone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ownerPhone));
                if (ActivityCompat.checkSelfPermission(OrderDtlActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderDtlActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_dtl;
    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice, serving both as the context and as the AgreementView
        // callback target.
        presenter = new PayPresenter3(this, this);
        presenter.start();

    }

    @Override
    public void showStatusCode(int statusCode) {
        // The argument is a string resource id that Snackbar resolves, not a number that gets
        // displayed.
        Snackbar.make(activity_order_dtl,statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_order_dtl, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite Snackbar asking the user to log in, with an action that opens login
        // through the presenter. It stays on screen until the action is tapped or another Snackbar
        // replaces it.
        Snackbar.make(activity_order_dtl, R.string.login_first, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this,R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // Reuses the existing dialog, showing it when it is hidden. Only when none exists yet does
        // it create a new non-cancelable one.
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }else if (loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(OrderDtlActivity.this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Closes the dialog that showEmpty displays, and does nothing when the dialog was never
        // created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }



    /**
     * Null when the Intent had no "bean" extra. In that case the screen finishes after a delay,
     * but location and popup setup in initView still run.
     */
    private RentOrderItemVo order;

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.order_dtl);

        appToken = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        prefsEditor = getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();

        // The extra must be a serialized RentOrderItemVo; any other serializable type makes this
        // cast throw ClassCastException.
        order = (RentOrderItemVo) getIntent().getSerializableExtra("bean");
        if (order != null){
            showOrderInfo();
        }else{
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        // Runs whether or not an order was found, so the location client and popups always exist
        // before onDestroy.
        initLocation();
        initPopups();
    }

    private void showOrderInfo(){
        ownerPhone = order.getCarOwnerMobile();

        tv_current_yajin.setText("¥ " + order.getCashPledge());
        tv_current_zujin.setText("¥ " + order.getRentAmount());

        // These defaults apply when the status is empty or unknown: refundTab true hides prepay,
        // and the return, pay and pickup rows stay hidden.
        boolean returnTab = false;
        boolean refundTab = true;
        boolean payTab = false;
        boolean pickupTab = false;

        String orderStatus = order.getOrderStatus();
        // Hidden first so that only statuses "10" and "20", which set it visible below, show the
        // refund section.
        ll_current_rent_refund.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(orderStatus)){
            // Status to visible rows: "00" shows only prepay; "02" shows pickup; "03" and "04"
            // show return; "05" shows pay; "10" and "20" show the refund section. "01" shows none
            // of these rows.
            if ("00".equals(orderStatus)) {
                tv_current_status.setText("待付押金");
                returnTab = false;
                refundTab = false;
                payTab = false;
                pickupTab = false;
            }else if ("01".equals(orderStatus)) {
                tv_current_status.setText("待确认");
                returnTab = false;
                refundTab = true;
                payTab = false;
                pickupTab = false;
            }else if ("02".equals(orderStatus)) {
                tv_current_status.setText("待交车");
                returnTab = false;
                refundTab = true;
                payTab = false;
                pickupTab = true;
            }else if ("03".equals(orderStatus)) {
                tv_current_status.setText("租车中");
                returnTab = true;
                refundTab = true;
                payTab = false;
                pickupTab = false;
            }else if ("04".equals(orderStatus)) {
                tv_current_status.setText("待还车");
                returnTab = true;
                refundTab = true;
                payTab = false;
                pickupTab = false;
            }else if ("05".equals(orderStatus)) {
                tv_current_status.setText("待付款");
                returnTab = false;
                refundTab = true;
                payTab = true;
                pickupTab = false;
            }else if ("10".equals(orderStatus)) {
                tv_current_status.setText("已完成");
                returnTab = false;
                refundTab = true;
                payTab = false;
                ll_current_rent_refund.setVisibility(View.VISIBLE);
                pickupTab = false;
            }else if ("20".equals(orderStatus)) {
                tv_current_status.setText("已取消");
                returnTab = false;
                refundTab = true;
                payTab = false;
                ll_current_rent_refund.setVisibility(View.VISIBLE);
                pickupTab = false;
            }
        }

        // Any non-empty rent type produces the same label, because the value itself is never
        // compared.
        if (!TextUtils.isEmpty(order.getRentType())) {
            tv_current_type.setText("日租");
        }

        // refundTab drives only the prepay link, and in reverse: prepay shows only when refundTab
        // is false, which only status "00" sets.
        if (refundTab) {
            tv_current_prepay.setVisibility(View.GONE);
        }else{
            tv_current_prepay.setVisibility(View.VISIBLE);
        }


        if (returnTab){
            tbr_current_return.setVisibility(View.VISIBLE);
        }else{
            tbr_current_return.setVisibility(View.GONE);
        }
        if (payTab){
            tbr_current_pay.setVisibility(View.VISIBLE);
        }else{
            tbr_current_pay.setVisibility(View.GONE);
        }
        if (pickupTab){
            tbr_current_pickup.setVisibility(View.VISIBLE);
        }else{
            tbr_current_pickup.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getPlateNo())) {
            String plateNo = order.getPlateNo();
            // Masks the middle of the plate and needs at least 6 characters. "ABCDEFG" gives
            // "ABC***G": the first three characters and the last one are kept.
            String brand = plateNo.substring(0,3) + "***" + plateNo.substring(plateNo.length() - 1);
            tv_current_plate.setText(brand);
        }
        tv_current_name.setText(order.getCarBrand() + order.getCarModel());
        // Appends a space and the unit to the raw duration, so a duration of 3 is shown as "3 天".
        tv_current_duration.setText(order.getDuration() + " 天");
        tv_current_picktime.setText(order.getPickUpTime());
        tv_current_pickaddr.setText(order.getPickUpAddress());
        tv_current_destime.setText(order.getArriveTime());
        tv_current_desaddr.setText(order.getDestinationAddress());
        tv_current_meliage.setText(order.getDistance());
    }

    /**
     * Both popups are built once in initPopups and reused for every show; they are null until
     * initView has run.
     */
    private PopupWindow returnPopup = null;
    private PopupWindow refundPopup = null;

    private void initPopups(){
        View retView = View.inflate(this, R.layout.dialog_orcer_return, null);
        // The width is fixed at 300 dp converted to pixels by DensityUtils, and the height wraps
        // the inflated layout.
        returnPopup = new PopupWindow(retView, DensityUtils.dpToPx(this, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        returnPopup.setTouchable(true);
        returnPopup.setFocusable(true);
        returnPopup.setOutsideTouchable(true);
        returnPopup.update();
        // Undoes the dimming from showReturnPopup by restoring alpha to 1 and clearing
        // FLAG_DIM_BEHIND. It runs on every dismiss, whether from the buttons or any other cause.
        returnPopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (retView != null){
            // The cancel and confirm buttons route to this activity's onClick, which tells them
            // apart by view id.
            retView.findViewById(R.id.tv_dialog_order_return_cancel).setOnClickListener(this);
            retView.findViewById(R.id.tv_dialog_order_return_confirm).setOnClickListener(this);
        }

        View refView = View.inflate(this, R.layout.dialog_orcer_refund, null);
        refundPopup = new PopupWindow(refView, DensityUtils.dpToPx(this, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        refundPopup.setTouchable(true);
        refundPopup.setFocusable(true);
        refundPopup.setOutsideTouchable(true);
        refundPopup.update();
        // Restores the window after showRefundPopup dims it, the same way the return popup's
        // listener does.
        refundPopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (refView != null){
            refView.findViewById(R.id.tv_dialog_order_refund_cancel).setOnClickListener(this);
            refView.findViewById(R.id.tv_dialog_order_refund_confirm).setOnClickListener(this);
        }
    }

    private void showReturnPopup(View view){
        // Sets the activity window to alpha 0.4 with FLAG_DIM_BEHIND before showing the popup.
        // Only the popup's dismiss listener resets it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;//调节透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        returnPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void showRefundPopup(View view){
        // Applies the same dimming as showReturnPopup; the refund popup's dismiss listener
        // reverses it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;//调节透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        refundPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the listener and stops the client before the activity is torn down, so no
        // fix is delivered to a destroyed screen. The presenter is detached after super.onDestroy.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CALL_PHONE:
                // A grant restarts the dial flow through callOwner; an empty result counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callOwner();
                }else{
                    showStatusCode(R.string.permission_deny);
                }
                break;
            case REQUEST_LOCATION_PERMISSION:
                // Each denied entry shows the denial message, so several refusals show it several
                // times, and any one of them sets permissionDenied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied){
                    // The client starts only when every requested permission was granted;
                    // otherwise no location fix is ever delivered.
                    locationClient.start();
                }else{
                    showMessage("获取权限失败,无法确定交车地点,请开启相应权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initLocation(){
        locationClient = new LocationClient(getApplicationContext());
        // The listener is registered and the options are set before requestLocationPermissions can
        // call start.
        locationClient.registerLocationListener(locationReceiver);
        setLocationOptions();
        requestLocationPermissions(this);
    }

    private void requestLocationPermissions(Activity activity) {
        // Cleared first so that repeated calls do not accumulate permissions that were already
        // requested.
        permissionsToRequest.clear();
        for (String permission : REQUIRED_PERMISSIONS) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        // When every permission is already granted the client starts at once. Otherwise starting
        // waits for the result in onRequestPermissionsResult.
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_LOCATION_PERMISSION);
        }else {
            locationClient.start();
        }
    }

    private void setLocationOptions(){
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

        // Address text is requested because getAddrStr from each fix becomes the return address
        // sent to the server.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);

        option.setOpenGps(true);//设置是否使用gps

        option.setIsNeedLocationPoiList(true);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        // The options must be applied before locationClient.start, which
        // requestLocationPermissions or onRequestPermissionsResult calls later.
        locationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dialog_order_return_cancel:
                returnPopup.dismiss();
                break;
            // Builds the return request from the current location and the device clock.
            case R.id.tv_dialog_order_return_confirm:
                //还车
                requestParams.clear();
                requestParams.put("destinationAddress", destAddress);//当前还车地址
                Date now = new Date();
                // The pattern yields 14 digits running from year to second, for example
                // "yyyyMMddHHmmss" with every field zero-padded.
                SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
                requestParams.put("arriveTime", formater.format(now));//当前系统时间
                requestParams.put("destinationLongitude", destLongitude);
                requestParams.put("destinationLatitude", destLatitude);
                presenter.confirmOrder(appToken, requestParams);
                returnPopup.dismiss();
                break;
            case R.id.tv_dialog_order_refund_cancel:
                refundPopup.dismiss();
                break;
            // Sends the refund request for the current order with the stored token; operate opens
            // this popup only when the order has an id.
            case R.id.tv_dialog_order_refund_confirm:
                //退款申请
                presenter.submitApply(appToken, order.getId());
                refundPopup.dismiss();
                break;
        }
    }

    /**
     * Each fix overwrites both the cached preference values and the in-memory fields that the
     * return action reads.
     */
    private class LocationReceiver implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdlocation) {
            prefsEditor.putString("lat", String.valueOf(bdlocation.getLatitude()));
            prefsEditor.putString("lon", String.valueOf(bdlocation.getLongitude()));
            prefsEditor.putString("addr", bdlocation.getAddrStr());
            // apply writes the values in the background, and the fields below are set right away
            // for the current screen.
            commitPrefs();

            destLatitude = String.valueOf(bdlocation.getLatitude());
            destLongitude = String.valueOf(bdlocation.getLongitude());
            destAddress = bdlocation.getAddrStr();
        }
    }

    //提交prefs
    private void commitPrefs(){
        prefsEditor.apply();
    }

    /**
     * A single map reused by every return confirmation and cleared before each use.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Set in onRequestPermissionsResult when any location-related permission is refused; it
     * decides whether the location client is started.
     */
    private boolean permissionDenied = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the token again when the activity comes back to the foreground, so the gated
        // actions see a login made elsewhere.
        appToken = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
    }
}
