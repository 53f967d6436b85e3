/*
 * Shows a paged, pull-to-refresh list of rentable cars, opens a car's details on tap, and holds a
 * rent-type popup that sends a car, rent type and duration to the deposit step. initView reads the
 * search criteria from the launching Intent, starts location once runtime permissions are granted,
 * builds the popup and the list, then issues the first load. loadCars builds query parameters from
 * the Intent data plus the lat, lon and cityid stored in the "ETrips" preferences and hands them
 * to the presenter. The presenter answers through showUsableCarItemList or showEmpty, and the
 * refresh and scroll listeners ask for later pages. LocationReceiver writes each location fix back
 * to those preferences, so later loads pick up the coordinates.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.presenter.UsableCarPresenter;
import com.zenrilin.etrips.model.ParamVo;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.ui.adapter.UsableCarAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.UsableCarsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可用车辆列表
 */
public class CarResultActivity extends BaseActivity<UsableCarPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IndexListener, UsableCarsView {

    // 需要动态获取的权限
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Matched in onRequestPermissionsResult to recognise this request; other request codes go to
     * the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;// 权限请求回调标识
    /**
     * Rebuilt on each requestLocationPermission call so that only the permissions not yet granted
     * are requested.
     */
    private List<String> missingPermissions = new ArrayList<>();// 记录未授予的权限
    /**
     * Set when any permission result is not granted; while it is true the location client is not
     * started.
     */
    private boolean permissionDenied = false;// 是否有权限被拒绝

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.srl_cars_list) SwipeRefreshLayout srl_cars_list;
    @BindView(R.id.rv_cars_list) RecyclerView rv_cars_list;
    @BindView(R.id.activity_car_result) LinearLayout activity_car_result;

    private UsableCarAdapter carAdapter;
    private List<UsableCarItemVo> carList;
    private ParamVo searchParam;
    private String title;
    private String energyType;
    /**
     * 1-based page number sent as "page"; reset to 1 by refreshCars and incremented before each
     * bottom-triggered load.
     */
    private int pageNo = 1;
    /**
     * When true the next result is appended to carList instead of replacing it; set by the
     * bottom-reach load and cleared by refreshCars.
     */
    private boolean loadingMore = false;
    /**
     * Stops a second bottom-triggered load from being queued while one is pending; showEmpty
     * clears it.
     */
    private boolean pageLoading = false;
    /**
     * Set when a page returns fewer than the 20 items requested, which stops further
     * bottom-triggered loads until a refresh.
     */
    private boolean lastPageReached = false;
    private String cityId;
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * Car last tapped in the list; the popup's confirm button passes it to goToDeposit.
     */
    private UsableCarItemVo selectedCar;

    private PopupWindow rentTypePopup = null;
    private RadioGroup rentTypeGroup;
    private EditText timeEdit;
    /**
     * Rent type code passed to goToDeposit: "1" for the hour radio button, "2" for the day one,
     * and "1" until one is chosen.
     */
    private String rentType = "1";

    private LocationClient locationClient = null;
    /**
     * The one listener instance that initLocation registers with locationClient.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * One editor kept for the activity's life; LocationReceiver stages values on it and
     * commitPrefs flushes them.
     */
    private SharedPreferences.Editor prefsEditor;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_result;
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both context and view callback for the presenter, which is
        // started at once.
        presenter = new UsableCarPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showProgress(int msgResId) {
        Snackbar.make(activity_car_result, msgResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_car_result, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Indefinite snackbar asking the user to log in again; its action hands navigation to the
        // presenter.
        Snackbar.make(activity_car_result, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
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
        // Clears the bottom-load guard and stops the refresh spinner when the presenter has no
        // items to show.
        pageLoading = false;
        if (srl_cars_list != null && srl_cars_list.isRefreshing()) {
            srl_cars_list.setRefreshing(false);
        }
    }

    @Override
    public void showUsableCarItemList(List<UsableCarItemVo> resultList) {
        // A first load or refresh replaces the list, while a bottom-triggered load appends: page 2
        // with 20 items makes 40 rows after the first 20.
        if (!loadingMore) {
            carList.clear();
        }
        // A short page means no more pages: 13 items sets lastPageReached, while exactly 20 leaves
        // another page possible.
        lastPageReached = resultList.size() < 20;
        carList.addAll(resultList);
        carAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // Editor on the same "ETrips" file from which loadCars reads lat, lon and cityid.
        prefsEditor = getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();

        // 初始化百度定位并开始定位
        initLocation();

        // 初始化界面
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("车辆列表");
        // These extras choose the filter used in loadCars: a ParamVo under "bean", otherwise
        // "title" as usage, otherwise "str" as energyType.
        searchParam = (ParamVo) getIntent().getSerializableExtra("bean");
        title = getIntent().getStringExtra("title");
        energyType = getIntent().getStringExtra("str");
        initRentTypeDialog();
        initRecyclerView();
        // Shows the spinner before the first request is sent.
        srl_cars_list.setRefreshing(true);
        loadCars();
    }

    /**
     * 初始化百度定位组件
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
        setLocationOption();
        // Location starts here only if every permission is already granted; otherwise it starts
        // from onRequestPermissionsResult.
        requestLocationPermission(this);
    }

    /**
     * 动态请求权限
     *
     * @param activity 目标Activity
     */
    private void requestLocationPermission(Activity activity) {
        // 记录未授权的权限
        missingPermissions.clear();
        // 判断哪些权限未授予
        for (String permisson : REQUIRED_PERMISSIONS) {
            // Collects each permission not yet granted.
            if (ContextCompat.checkSelfPermission(activity, permisson) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permisson);
            }
        }
        // 权限请求
        if (missingPermissions != null && missingPermissions.size() > 0) {
            // The request is asynchronous; its answer arrives in onRequestPermissionsResult under
            // PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_REQUEST_CODE);
        } else {
            // 全部权限都已获取 直接执行定位请求
            locationClient.start();
        }
    }

    /**
     * 设置百度定位可选属性
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS, the bd09ll coordinate type, and address and district
        // details, so each BDLocation carries the province, city and district that
        // LocationReceiver stores.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // Options are applied before locationClient.start(), which runs later from
        // requestLocationPermission or the permission callback.
        locationClient.setLocOption(option);
    }

    /**
     * 提交SP
     */
    private void commitPrefs() {
        // commit writes synchronously and returns false on failure; a failed write is not
        // retried.
        prefsEditor.commit();
    }

    private void loadCars() {
        // The map is reused for every page, so it is cleared to keep filters from a previous call
        // out of this request.
        queryParams.clear();
        // A ParamVo contributes only its non-empty fields; title or energyType are used only when
        // no ParamVo was passed, and title takes precedence over energyType.
        if (searchParam != null) {
            if (!TextUtils.isEmpty(searchParam.getCarType())) {
                queryParams.put("carType", searchParam.getCarType());
            }
            if (!TextUtils.isEmpty(searchParam.getMaxPrice())) {
                queryParams.put("dayRentalMax", searchParam.getMaxPrice());
            }
            if (!TextUtils.isEmpty(searchParam.getMinPrice())) {
                queryParams.put("dayRentalMin", searchParam.getMinPrice());
            }
            if (!TextUtils.isEmpty(searchParam.getPickupTime())) {
                queryParams.put("pickUpTime", searchParam.getPickupTime());
            }
            if (!TextUtils.isEmpty(searchParam.getReturnTime())) {
                queryParams.put("arriveTime", searchParam.getReturnTime());
            }
            if (!TextUtils.isEmpty(searchParam.getUsage())) {
                queryParams.put("usage", searchParam.getUsage());
            }
        } else if (!TextUtils.isEmpty(title)) {
            queryParams.put("usage", title);
        } else if (!TextUtils.isEmpty(energyType)) {
            queryParams.put("energyType", energyType);
        }
        // Coordinates are sent only when both lat and lon are non-empty; LocationReceiver always
        // writes both, using fixed values when the fix has no city.
        if (!TextUtils.isEmpty(getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat", ""))
                && !TextUtils.isEmpty(getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon", ""))) {
            queryParams.put("pickUpLatitude", getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat", ""));
            queryParams.put("pickUpLongitude", getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon", ""));
        }
        // 定位获取城市ID
        cityId = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("cityid", "");
        if (!TextUtils.isEmpty(cityId)) {
            queryParams.put("cityId", cityId);
        }
        // 分页查询
        queryParams.put("page", String.valueOf(pageNo));
        // Must match the 20 used in showUsableCarItemList to detect the last page.
        queryParams.put("pageSize", "20");
        presenter.loadUsableCars(queryParams, pageNo);
    }

    private void refreshCars() {
        srl_cars_list.setRefreshing(true);
        // Old rows are cleared at once, and with pageNo back at 1 and append mode off, the
        // response replaces the list.
        carList.clear();
        carAdapter.notifyDataSetChanged();
        loadingMore = false;
        lastPageReached = false;
        pageNo = 1;
        loadCars();
    }

    private void initRecyclerView() {
        // The adapter keeps carList itself, so the later clear, addAll and notifyDataSetChanged
        // calls change what it shows.
        if (carList == null) {
            carList = new ArrayList<>();
        }
        carAdapter = new UsableCarAdapter(carList);
        carAdapter.setOnItemClickListener(this);
        rv_cars_list.setAdapter(carAdapter);
        // One column laid out vertically.
        rv_cars_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_cars_list.setItemAnimator(new DefaultItemAnimator());
        rv_cars_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item.
                outRect.set(0, 10, 0, 10);
            }
        });
        rv_cars_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                // Skips when a load is already queued or the last page came back short.
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // Waits 500 ms, then asks for the next page in append mode; after page 1, pageNo
                // becomes 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        pageNo++;
                        loadCars();
                    }
                }, 500);
            }
        });
        srl_cars_list.setOnRefreshListener(this);
    }

    private void initRentTypeDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_rent_type, null);
        // Full width with height wrapping the content; focusable so the time field can take input,
        // and a touch outside dismisses it.
        rentTypePopup = new PopupWindow(dialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rentTypePopup.setTouchable(true);
        rentTypePopup.setFocusable(true);
        rentTypePopup.setOutsideTouchable(true);
        rentTypePopup.update();

        rentTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当Popup消失后，窗口透明度恢复正常
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        if (dialogView != null) {
            rentTypeGroup = (RadioGroup) dialogView.findViewById(R.id.rg_dialog_rent_type);
            // Changing the radio button only updates rentType; nothing is sent until confirm.
            rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (checkedId == R.id.rb_dialog_rent_type_hour) {
                        rentType = "1";
                    } else if (checkedId == R.id.rb_dialog_rent_type_day) {
                        rentType = "2";
                    }
                }
            });
            timeEdit = (EditText) dialogView.findViewById(R.id.edt_dialog_rent_type_time);
            // Both buttons are handled in this activity's onClick.
            dialogView.findViewById(R.id.tv_dialog_rent_type_cancel).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_dialog_rent_type_confirm).setOnClickListener(this);
        }
    }

    private void showPopupWindow(View parentView) {
        // 设置背景颜色变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the window to 40% alpha while the popup is open; onDismiss restores it.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // 设置PopupWindow显示位置(居中)
        rentTypePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the presenter is detached.
        if (locationClient != null) {
            locationClient.stop();
        }
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        refreshCars();
    }

    @Override
    public void onIndexChanged(int index) {
        // index refers to carList; the chosen car is kept in selectedCar for the popup's confirm
        // step.
        selectedCar = carList.get(index);
        presenter.goToCarDetail(selectedCar.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_rent_type_cancel:
                hideKeyboard();
                rentTypePopup.dismiss();
                // Clears the duration so the popup opens empty next time.
                timeEdit.setText("");
                break;
            case R.id.tv_dialog_rent_type_confirm:
                hideKeyboard();
                // A blank or all-space duration keeps the popup open and shows a message instead.
                if (TextUtils.isEmpty(timeEdit.getText().toString().trim())) {
                    showMessage("请输入租车时长");
                    break;
                }
                presenter.goToDeposit(selectedCar, rentType, timeEdit.getText().toString().trim());
                rentTypePopup.dismiss();
                timeEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the root layout's window token to close the soft keyboard.
        methodManager.hideSoftInputFromWindow(activity_car_result.getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults lines up with permissions by index; any denial shows a message and
                // sets permissionDenied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showProgress(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                }
                // 如果权限都获取到了，再开启定位
                if (!permissionDenied) {
                    locationClient.start();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Receives location fixes from locationClient and saves them to the "ETrips" preferences.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // No city means a failed fix: placeholder text, an empty cityid and fixed coordinates,
            // so loadCars still sends lat and lon.
            if (TextUtils.isEmpty(location.getCity())) {
                prefsEditor.putString("province", "定位失败");
                prefsEditor.putString("city", "定位失败");
                prefsEditor.putString("lcity", "定位失败");
                prefsEditor.putString("cityid", "");
                prefsEditor.putString("district", "定位失败");
                prefsEditor.putString("lat", "29.813414");
                prefsEditor.putString("lon", "121.563035");
            } else {
                prefsEditor.putString("province", location.getProvince());
                prefsEditor.putString("city", location.getCity());
                prefsEditor.putString("lcity", location.getCity());
                // cityid is written empty in both branches, so a fix never adds cityId to later
                // requests.
                prefsEditor.putString("cityid", "");
                prefsEditor.putString("district", location.getDistrict());
                prefsEditor.putString("location", location.getProvince() + location.getCity() + location.getDistrict());
                prefsEditor.putString("lat", String.valueOf(location.getLatitude()));
                prefsEditor.putString("lon", String.valueOf(location.getLongitude()));
                prefsEditor.putString("addr", location.getAddrStr());
            }
            // Writes all staged values in one synchronous commit.
            commitPrefs();
        }
    }
}
