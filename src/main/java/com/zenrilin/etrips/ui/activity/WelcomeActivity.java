/*
 * Startup screen that either sends a user to the guide screen or gets the device location, stores
 * it and then hands navigation to the presenter. initView reads the app version name. On the
 * location path it loads the "ETrips" preferences and builds the location client.
 * requestLocationPermissions then either starts the client or asks for the missing permissions,
 * and the answer arrives in onRequestPermissionsResult. The location callback writes province,
 * city, district and coordinates through the shared editor and calls commitAndProceed, so
 * preferences and editor must be set before the client starts. If any permission is refused, the
 * screen navigates without writing a location.
 */
package com.zenrilin.etrips.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.WelcomePresenter2;
import com.zenrilin.etrips.ui.view.BindPhoneView;
import com.zenrilin.etrips.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity<WelcomePresenter2> implements BindPhoneView {

    @BindView(R.id.activity_welcome)
    RelativeLayout activity_welcome;

    /**
     * 定位SDK的核心类
     */
    private LocationClient locationClient = null;

    /**
     * Permissions checked before locating. Only those not yet granted are requested, so a device
     * that has granted all three starts locating without a dialog.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code that onRequestPermissionsResult uses to recognise this screen's own permission
     * request; other codes go to the superclass.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;

    /**
     * The "ETrips" preferences file, opened in initView on the location path only.
     */
    private SharedPreferences preferences;

    /**
     * Collects the location values that commitAndProceed then writes in a single commit.
     */
    private SharedPreferences.Editor editor;

    private String appVersion; //应用版本号

    /**
     * Single listener instance registered with the location client in initLocation. Its callback
     * fills the preferences and starts navigation.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Permissions from PERMISSIONS that were still missing at the last check; the list is cleared
     * and rebuilt on every request.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * Set when any requested permission comes back refused. It decides between starting location
     * and navigating straight away.
     */
    private boolean permissionDenied = false;

    /**
     * Value of the "owner" key in preferences (false when absent), passed unchanged to
     * presenter.navigate.
     */
    private boolean owner = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initPresenter() {
        presenter = new WelcomePresenter2(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int s) {
        // s is a string resource id, shown as a long Snackbar on the root layout.
        Snackbar.make(activity_welcome, s, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String tip) {
        Snackbar.make(activity_welcome, tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void initView() {
        // If the package lookup fails, appVersion stays null. The empty check below then treats it
        // like a recorded version, so the location path still runs.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;

            info = manager.getPackageInfo(this.getPackageName(), 0);
            appVersion = info.versionName; //版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 当前版本未记录时先进入引导页
        if (TextUtils.isEmpty(appVersion) || VersionUtils.isVersionRecorded(this, appVersion)) {
            // Reached when the version name is empty or already recorded. preferences and editor
            // are assigned before initLocation, because a start that needs no permission dialog
            // can deliver a location that uses editor.
            owner = getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                    .getBoolean("owner", false);
            preferences = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
            editor = preferences.edit();
            initLocation();
        } else {
            // Version not recorded: open the guide and finish this screen. No location client is
            // created, so onDestroy finds locationClient null.
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (null != locationClient) {
            // The client exists only if initLocation ran; the guide path leaves it null.
            locationClient.stop();
        }

        presenter.detach();
    }

    /**
     * 初始化定位数据
     */
    private void initLocation(){
        //初始化定位
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(locationReceiver);
        //设置定位参数
        setLocationOptions();
        //请求定位权限
        requestLocationPermissions(this);
    }

    /**
     * 请求权限
     */
    private void requestLocationPermissions(Activity context) {
        // 需要申请的权限
        deniedPermissions.clear();
        // Collect each permission not yet granted. For example, if only fine location is missing,
        // the dialog asks for that one alone.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);//添加还没有授予的权限
            }
        }

        // Any missing permission defers starting the client to onRequestPermissionsResult. With
        // none missing, locating starts at once.
        if (null != deniedPermissions && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(context, deniedPermissions.toArray(
                    new String[deniedPermissions.size()]), REQUEST_CODE_PERMISSIONS);
        } else {
            locationClient.start();
        }
    }

    /**
     * 设置定位参数
     */
    private void setLocationOptions() {
        //定位参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，默认高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度
        // 可选，设置返回经纬度坐标类型，默认gcj02,gcj02：国测局坐标；
        option.setCoorType("bd09ll");
        // 可选，设置是否使用gps，默认false
        option.setOpenGps(true);
        // 可选，是否使用地址信息，默认为true
        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        // 可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        //设置选项
        locationClient.setLocOption(option);
    }

    /**
     * 提交修改并跳转
     */
    private void commitAndProceed() {
        // Navigation follows one synchronous commit(); a failed write is not retried.
        editor.commit();
        // owner is the preference value loaded in initView.
        presenter.navigate(owner);
    }

    /**
     权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Every result is scanned. Each refused permission shows the can't-locate message
                // and sets permissionDenied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showStatusCode(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                }

                // All granted: start locating, and navigation follows from the location callback.
                // Any refused: navigate at once with nothing written to preferences.
                if (!permissionDenied) {
                    locationClient.start();
                } else {
                    presenter.navigate(owner);
                }

                break;
            default:
                // Requests with other codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Location callback: logs a readable summary of the result, stores it in preferences and then
     * navigates.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Text for the log only. The getLocType branches add fields or a description for each
            // listed type, and a type not listed adds nothing.
            StringBuffer string = new StringBuffer(256);
            string.append("time : ");
            string.append(location.getTime());
            string.append("\nerror code : ");
            string.append(location.getLocType());
            string.append("\nlatitude : ");
            string.append(location.getLatitude());
            string.append("\nlontitude : ");
            string.append(location.getLongitude());
            string.append("\nradius : ");
            string.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                string.append("\nspeed : ");
                string.append(location.getSpeed());
                string.append("\nsatellite : ");
                string.append(location.getSatelliteNumber());
                string.append("\nheight : ");
                string.append(location.getAltitude());
                string.append("\ndirection : ");
                string.append(location.getDirection());
                string.append("\naddr : ");
                string.append(location.getAddrStr());
                string.append("\ndescribe : ");
                string.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                string.append("\naddr : ");
                string.append(location.getAddrStr());
                //运营商信息
                string.append("\noperationers : ");
                string.append(location.getOperators());
                string.append("\ndescribe : ");
                string.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                string.append("\ndescribe : ");
                string.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                string.append("\ndescribe : ");
                string.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                string.append("\ndescribe : ");
                string.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                string.append("\ndescribe : ");
                string.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }

            string.append("\nlocationdescribe : ");
            string.append(location.getLocationDescribe());
            // The POI list is optional; when it is null, only the location description is logged.
            List<Poi> pois = location.getPoiList();
            if (pois != null) {
                string.append("\npoilist size = : ");
                string.append(pois.size());
                for (Poi poi : pois) {
                    string.append("\npoi= : ");
                    string.append(poi.getId() + " " + poi.getName() + " " + poi.getRank());
                }
            }
            Log.i("BaiduLocation", string.toString());

            // An empty city counts as a failed result. Placeholder text and fixed fallback
            // coordinates are stored, and the location and addr keys keep whatever they held
            // before.
            if (TextUtils.isEmpty(location.getCity())) {
                editor.putString("province", "定位失败")
                        .putString("city", "定位失败")
                        .putString("lcity", "定位失败")
                        .putString("cityid", "")
                        .putString("district", "定位失败")
                        .putString("lat", "29.813414")
                        .putString("lon", "121.563035");
            } else {
                // The "location" key joins province, city and district with no separator, and
                // cityid is always stored empty.
                editor.putString("province", location.getProvince())
                        .putString("city", location.getCity())
                        .putString("lcity", location.getCity())
                        .putString("cityid", "")
                        .putString("district", location.getDistrict())
                        .putString("location", location.getProvince() + location.getCity() + location.getDistrict())
                        .putString("lat", String.valueOf(location.getLatitude()))
                        .putString("lon", String.valueOf(location.getLongitude()))
                        .putString("addr", location.getAddrStr());
            }
            // Runs on every callback, whether or not a city was found.
            commitAndProceed();
        }
    }

}
