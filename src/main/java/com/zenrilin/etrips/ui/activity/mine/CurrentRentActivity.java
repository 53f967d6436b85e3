/*
 * Shows the signed-in user's current rental order and lets them act on it: pay the deposit, pick
 * up the car, pay the rent, call the owner or return the car. initView reads "App-Token" from the
 * "ETrips" preferences and asks RentPresenter2 to load the order. The order arrives in
 * showRentOrderItem, which picks the visible action rows from the order status; an empty token
 * shows the relogin snackbar from hideLoading instead. At the same time the location client is
 * configured and started once its permissions are granted, and each fix is kept both in fields and
 * in the same preferences. Returning the car depends on that position: operate checks it,
 * showReturnPopup dims the window, and the popup's confirm button sends address, time and
 * coordinates through presenter.submitAndClose.
 */
package com.zenrilin.etrips.ui.activity.mine;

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
import com.zenrilin.etrips.presenter.RentPresenter2;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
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
 * 当前用户租车界面
 */

public class CurrentRentActivity extends BaseActivity<RentPresenter2>
        implements RentOrderDetailView ,View.OnClickListener
{
    /**
     * These fields are assigned by CurrentRentActivity_ViewBinding, which sets them back to null
     * in unbind.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_current_status)
    TextView tv_current_status;
    @BindView(R.id.tv_current_plate)
    TextView tv_current_plate;
    @BindView(R.id.tv_current_name)
    TextView tv_current_name;
    @BindView(R.id.tv_current_type)
    TextView tv_current_type;
    @BindView(R.id.tv_current_yajin)
    TextView tv_current_yajin;
    @BindView(R.id.tv_current_zujin)
    TextView tv_current_zujin;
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
    @BindView(R.id.tv_current_prepay)
    TextView tv_current_prepay;
    /**
     * Only showRentOrderItem shows or hides these three action rows, based on the order status.
     */
    @BindView(R.id.tbr_current_return)
    TableRow tbr_current_return;
    @BindView(R.id.tbr_current_pickup)
    TableRow tbr_current_pickup;
    @BindView(R.id.tbr_current_pay)
    TableRow tbr_current_pay;
    /**
     * The root layout is the anchor for every snackbar and for the return popup.
     */
    @BindView(R.id.activity_current_rent)
    LinearLayout activity_current_rent;
    @BindView(R.id.tbr_current_dial)
    TableRow tbr_current_dial;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    /**
     * A single handler serves five views; the binding routes each click here and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.tv_current_prepay,R.id.tbr_current_return,R.id.tbr_current_pickup,R.id.tbr_current_pay,R.id.tbr_current_dial})
    void operate(View view){
        switch (view.getId()){
            case R.id.tv_current_prepay:        //预付
                // Without a token, prepay only shows the relogin prompt. orderItem stays null
                // until the first load succeeds, so nothing is sent before then.
                if (TextUtils.isEmpty(token))
                {
                    hideLoading();
                    break;
                }
                if (orderItem!=null) {
                    presenter.openNormalPay(orderItem.getId());
                }
                break;
            case R.id.tbr_current_return:       //归还车辆
                // These fields are empty until a fix arrives in this run, so each one falls back
                // on its own to the last value LocationReceiver saved under "addr", "lon" or
                // "lat", possibly from an earlier session.
                if (TextUtils.isEmpty(address)) {
                    address = getSharedPreferences("ETrips", MODE_PRIVATE).getString("addr","");
                }
                if (TextUtils.isEmpty(longitude)) {
                    longitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lon","");
                }
                if (TextUtils.isEmpty(latitude)) {
                    latitude = getSharedPreferences("ETrips", MODE_PRIVATE).getString("lat","");
                }
                if (TextUtils.isEmpty(token))
                {
                    hideLoading();
                    break;
                }
                // If any value is still empty after the fallback, no fix was ever stored, and the
                // popup is not opened.
                if (TextUtils.isEmpty(address)||TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)){
                    showMessage("无法获取当前位置,请开启相应权限以获取位置信息");
                    break;
                }
                showReturnPopup(activity_current_rent);
                break;
            case R.id.tbr_current_pickup:       //提车
                presenter.openPickup();
                break;
            case R.id.tbr_current_pay:          //租金支付
                presenter.openPay(orderItem.getId());
                break;
            case R.id.tbr_current_dial:         //拨打电话
                // ownerPhone comes from the order in showRentOrderItem and stays empty until an
                // order with a mobile number has loaded.
                if (TextUtils.isEmpty(ownerPhone)){
                    showStatusCode(R.string.data_lost);
                    break;
                }
                callOwner();
                break;
        }
    }

    /**
     * Asks for confirmation and then starts a direct call. If CALL_PHONE is not yet granted, it
     * requests the permission and returns; on a grant, onRequestPermissionsResult calls this
     * method again, so the user confirms a second time.
     */
    private void callOwner(){
        DialogUtils.showConfirmDialog(this, "拨打电话:", ownerPhone, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ownerPhone));
                if (ActivityCompat.checkSelfPermission(CurrentRentActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CurrentRentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * This token is read in initView and onRestart. An empty value means the user is not signed
     * in, and every server action checks for that first.
     */
    private String token;
    /**
     * Holds the last non-null order passed to showRentOrderItem; it is null before that.
     */
    private RentOrderItemVo orderItem;
    private String ownerPhone;
    /**
     * The call permission's request code differs from REQUEST_LOCATION (100), so
     * onRequestPermissionsResult can tell the two results apart.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    /**
     * showEmpty creates this dialog lazily and refreshView dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_current_rent;
    }

    @Override
    protected void initPresenter()
    {
        presenter = new RentPresenter2(this,this);
        presenter.start();
    }

    @Override
    public void refreshView()
    {
        // The dialog is null until showEmpty first runs, so both the null check and the showing
        // check are needed.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showStatusCode(int msg)
    {
        Snackbar.make(activity_current_rent,msg,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg)
    {
        Snackbar.make(activity_current_rent,msg,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading()
    {
        // Every empty-token path ends here. It shows a snackbar that stays until it is replaced or
        // dismissed, asking the user to log in again, with a green login action.
        Snackbar.make(activity_current_rent,R.string.outofdate_relogin,Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //登录
                        presenter.openLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this,R.color.green))
                .show();
    }

    /**
     * Shows the loading dialog, reusing the existing one when it is hidden. Otherwise a new one is
     * created through LoadingDialog.createLoadingDialog.
     */
    @Override
    public void showEmpty()
    {
        // If the dialog is already showing, it fails both conditions and is left alone.
        if (loadingDialog!=null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        }else if (loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void showRentOrderItem(RentOrderItemVo orderItemVo)
    {
        // A null order means there is no rental in progress.
        if (orderItemVo!=null) {
            this.orderItem = orderItemVo;
            this.ownerPhone = orderItem.getCarOwnerMobile();
            tv_current_yajin.setText("¥ " + orderItem.getCashPledge());
            tv_current_zujin.setText("¥ " + orderItem.getRentAmount());

            // All row flags start off and dialing starts enabled. An empty or unlisted status
            // therefore shows no action rows, hides prepay and keeps the dial row clickable.
            boolean visible_current_return = false;
            boolean visible_current_pay = false;
            boolean visible_current_pickup = false;
            boolean dialEnable = true;

            String status = orderItem.getOrderStatus();
            // For example, "02" sets only the pickup flag, so the pickup row is visible, return
            // and pay are GONE, and dialing stays on with prepay hidden. "00" clears dialEnable,
            // so prepay appears and the dial row stops taking clicks.
            if (!TextUtils.isEmpty(status)) {
                if ("00".equals(status)) {  //待付押金
                    tv_current_status.setText("待付押金");
                    dialEnable = false;
                } else if ("01".equals(status)) {           //待确认
                    tv_current_status.setText("待确认");
                } else if ("02".equals(status)) {           //待提车
                    tv_current_status.setText("待交车");
                    visible_current_pickup = true;
                } else if ("03".equals(status)) {           //租车中
                    tv_current_status.setText("租车中");
                    visible_current_return = true;
                } else if ("04".equals(status)) {           //待还车
                    tv_current_status.setText("待还车");
                } else if ("05".equals(status)) {           //待付款
                    tv_current_status.setText("待付款");
                    visible_current_pay = true;
                } else if ("10".equals(status)) {           //已完成
                    tv_current_status.setText("已完成");
                } else if ("20".equals(status)) {           //已取消
                    tv_current_status.setText("已取消");
                }
            }

            // Any non-empty rent type gets the same daily-rent label; an empty type leaves the
            // text unchanged.
            if (!TextUtils.isEmpty(orderItem.getRentType())) {
                tv_current_type.setText("日租");
            }

            // Prepay and dialing exclude each other: prepay shows only while the deposit is
            // unpaid.
            if (dialEnable) {           //拨打电话操作可用
                tv_current_prepay.setVisibility(View.GONE);
                tbr_current_dial.setClickable(true);
            } else {
                tv_current_prepay.setVisibility(View.VISIBLE);
                tbr_current_dial.setClickable(false);
            }

            // Each row is set explicitly both ways, so a reload from onRestart replaces visibility
            // left over from the previous order.
            if (visible_current_return) {
                tbr_current_return.setVisibility(View.VISIBLE);
            } else {
                tbr_current_return.setVisibility(View.GONE);
            }

            if (visible_current_pay) {
                tbr_current_pay.setVisibility(View.VISIBLE);
            } else {
                tbr_current_pay.setVisibility(View.GONE);
            }

            if (visible_current_pickup) {
                tbr_current_pickup.setVisibility(View.VISIBLE);
            } else {
                tbr_current_pickup.setVisibility(View.GONE);
            }

            tv_current_plate.setText(orderItem.getPlateNo());
            // Brand and model are joined without a separator.
            tv_current_name.setText(orderItem.getCarBrand() + orderItem.getCarModel());
            tv_current_duration.setText(orderItem.getDuration() + " 天");
            tv_current_picktime.setText(orderItem.getPickUpTime());
            tv_current_pickaddr.setText(orderItem.getPickUpAddress());
            tv_current_destime.setText(orderItem.getArriveTime());
            tv_current_desaddr.setText(orderItem.getDestinationAddress());
            tv_current_meliage.setText(orderItem.getDistance());
        }else{
            showMessage("无进行中订单...");
            // After the message is posted, the screen closes 500 ms later.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            },500);
        }
    }

    @Override
    public void initView()
    {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("当前租车");

        // The token is read first because the load below needs it.
        token=getSharedPreferences("ETrips",MODE_PRIVATE).getString("App-Token","");
        // The editor must exist before initLocation starts the client, because LocationReceiver
        // writes every fix through it.
        editor = getSharedPreferences("ETrips", MODE_PRIVATE).edit();

        if (TextUtils.isEmpty(token))
        {
            hideLoading();
        }else {
            presenter.loadCurrentRent(token,true);
        }

        initLocation();

        // The popup is built once here and reused by showReturnPopup, so it exists before the
        // return row can be clicked.
        initReturnPopup();
    }

    private void initReturnPopup() {
        View view = View.inflate(this, R.layout.dialog_orcer_return, null);
        // The width is 300 dp converted to pixels; the height wraps the content.
        returnPopup = new PopupWindow(view, DensityUtils.dpToPx(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        returnPopup.setTouchable(true);
        // Focusable and outside-touchable let an outside touch or the back key dismiss the popup,
        // and any dismissal runs the listener below.
        returnPopup.setFocusable(true);
        returnPopup.setOutsideTouchable(true);

        returnPopup.update();

        returnPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Undoes the 0.4 alpha and the dim flag set by showReturnPopup, whichever way the
                // popup was closed.
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.alpha=1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        if (view!=null) {
            // Both buttons are handled by this activity's onClick.
            view.findViewById(R.id.tv_dialog_order_return_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_order_return_confirm).setOnClickListener(this);
        }
    }

    private void showReturnPopup(View anchor) {
        // Alpha 0.4 together with FLAG_DIM_BEHIND dims the screen behind the centered popup until
        // the dismiss listener restores it.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        returnPopup.showAtLocation(anchor, Gravity.CENTER,0,0);
    }

    @Override
    public void showRetry()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping the client ends delivery of fixes to the receiver once the screen is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        presenter.detach();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Re-reads the token so one saved while the activity was stopped is used, and reloads the
        // order so the rows match its current status.
        token=getSharedPreferences("ETrips",MODE_PRIVATE).getString("App-Token","");
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            presenter.loadCurrentRent(token,true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode){
            case REQUEST_CALL_PHONE:
                // An empty result array counts as a denial. A grant calls callOwner again, which
                // shows the confirmation dialog once more.
                if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    callOwner();
                }else{
                    showStatusCode(R.string.permission_deny);
                }
                break;
            case REQUEST_LOCATION:
                // Every requested permission is checked; any single denial sets permissionDenied,
                // and the location client is then not started.
                for (int i = 0; i < permissions.length; i++)
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        showStatusCode(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                }
                if (!permissionDenied)
                {
                    locationClient.start();
                }else{
                    showMessage("获取权限失败,无法确定交车地点,请开启相应权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Only the permissions in this list that are not yet granted are requested before location
     * starts.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private LocationClient locationClient = null;

    private static final int REQUEST_LOCATION = 100;      //请求定位权限标志码

    /**
     * A single receiver instance is registered in initLocation.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();    //定位监听器

    /**
     * The list is rebuilt on every request from the current grant state.
     */
    private List<String> pendingPermissions = new ArrayList<>();   //保存未取得的权限集合

    private boolean permissionDenied = false;       //位置权限是否被拒绝标志

    private SharedPreferences.Editor editor;

    /**
     * Order matters: create the client, register the receiver, set the options, then check
     * permissions. The client starts either right away or after a grant.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
        configureLocationOption();
        requestLocationPermissions(this);
    }

    private void requestLocationPermissions(Activity activity) {
        pendingPermissions.clear();
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED)
            {
                pendingPermissions.add(permission);
            }
        }
        // When every permission is already granted, the client starts without any dialog.
        if (pendingPermissions != null && pendingPermissions.size() > 0)
        {
            ActivityCompat.requestPermissions(activity,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]), REQUEST_LOCATION);
        }else {
            locationClient.start();
        }
    }

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);   //设置定位模式
        option.setCoorType("bd09ll");   //返回的定位结果是经纬度
        option.setOpenGps(true);        //打开GPS
        // Address output is needed because the receiver stores getAddrStr as the return address.
        option.setIsNeedAddress(true);        //是否返回地址信息
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * These values are kept as strings because they go straight into returnParams. They stay empty
     * until a fix or the preference fallback fills them.
     */
    private String address;
    private String longitude;
    private String latitude;

    /**
     * For each fix, the receiver first persists latitude, longitude and address, so operate can
     * fall back on them later, then updates the fields.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            editor.putString("lat",String.valueOf(bdLocation.getLatitude()));
            editor.putString("lon",String.valueOf(bdLocation.getLongitude()));
            editor.putString("addr",bdLocation.getAddrStr());
            commitEditor();

            latitude = String.valueOf(bdLocation.getLatitude());
            longitude = String.valueOf(bdLocation.getLongitude());
            address = bdLocation.getAddrStr();
        }
    }

    /**
     * This map is reused across submissions.
     */
    private Map<String,String> returnParams = new HashMap<>();
    private PopupWindow returnPopup = null;

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.tv_dialog_order_return_cancel:        //取消还车动作
                returnPopup.dismiss();
                break;
            case R.id.tv_dialog_order_return_confirm:       //确认还车
                // Clearing the map means it holds only this submission's four entries.
                returnParams.clear();
                returnParams.put("destinationAddress", address);
                Date date = new Date();
                // arriveTime is the device's current time as 14 digits, from the year down to the
                // seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                returnParams.put("arriveTime", format.format(date));
                returnParams.put("destinationLongitude", longitude);
                returnParams.put("destinationLatitude", latitude);
                // The request goes out with the token, and the popup closes right away without
                // waiting for a response.
                presenter.submitAndClose(token, returnParams);
                returnPopup.dismiss();
                break;
        }
    }

    /**
     * commit writes the values synchronously on the calling thread.
     */
    private void commitEditor() {
        editor.commit();
    }
}
