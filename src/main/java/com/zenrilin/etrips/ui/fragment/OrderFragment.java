/*
 * Shows the user's rental orders as a paged, pull-to-refresh list and acts as the view that
 * OrderPresenter drives. The paging state (page, loadingMore, pageLoading, lastPageReached) is
 * shared by three paths: refreshOrders resets it and asks for page 1, reaching the bottom asks for
 * the next page, and showRentOrderItemList and showEmpty settle it when results come back. The
 * token read from the "ETrips" preferences in onStart gates every server call; when it is empty,
 * the login prompt is shown instead. A Baidu location client starts once permissions are granted
 * and saves the latest coordinates and address to the same preferences, and the return-order
 * confirmation sends these along with the arrival time.
 */
package com.zenrilin.etrips.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.presenter.OrderPresenter;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.ui.adapter.OrderAdapter;
import com.zenrilin.etrips.ui.view.RentOrdersListView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表Fragment，继承自BasePresenterFragment：
 * 实现Presenter的视图接口RentOrdersListView
 * 实现Adapter的条目点击IndexListener接口（Adapter响应条目点击Fragment接管点击事件）
 * 实现SwipeRefreshLayout的刷新监听OnRefreshListener
 * 实现View的点击监听OnClickLister
 *
 */
public class OrderFragment extends BasePresenterFragment<OrderPresenter> implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener, IndexListener, RentOrdersListView {
    //订单列表的视图（由SwipeRefreshLayout包裹）
    @BindView(R.id.rv_order_list)
    RecyclerView rv_order_list;

    //标题栏
    @BindView(R.id.tv_title)
    TextView tv_title;
    //刷新控件
    @BindView(R.id.srl_order_list)
    SwipeRefreshLayout srl_order_list;
    //Fragment的根布局
    @BindView(R.id.fragment_order)
    LinearLayout fragment_order;

    //加载对话框
    private LoadingDialog loadingDialog;
    //确认验车弹窗
    private PopupWindow checkCarPopup = null;
    //确认取消订单弹窗
    private PopupWindow cancelPopup = null;
    //确认还车弹窗
    private PopupWindow returnPopup = null;

    //页码
    private int page = 1;
    //是否加载更多
    private boolean loadingMore = false;
    /**
     * True from the moment a bottom-scroll load is scheduled until showEmpty clears it. While it
     * is true, further bottom scrolls are ignored, so at most one next-page request is pending at
     * a time.
     */
    private boolean pageLoading = false;
    /**
     * Set when the last response held fewer than 20 orders, which means no further page exists;
     * refreshOrders clears it.
     */
    private boolean lastPageReached = false;
    //订单列表数据源
    private List<RentOrderItemVo> orderList;
    //订单适配器
    private OrderAdapter orderAdapter;
    //服务端参数
    private Map<String, String> params = new HashMap<>();
    //AppToken
    private String appToken;

    //百度地图定位
    private LocationClient locationClient = null;
    //定位回调监听（获取当前经纬度，当前地址）
    private LocationReceiver locationListener = new LocationReceiver();
    //经纬度
    private String latitude, longitude;
    //当前地址
    private String address;

    //SharedPreferences编辑器
    private SharedPreferences.Editor prefsEditor;

    /**
     * Permissions checked before location starts; all that are not yet granted are requested
     * together in one request.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Rebuilt on every check, holding only the entries of REQUIRED_PERMISSIONS that are not yet
     * granted.
     */
    private List<String> deniedPermissions = new ArrayList<>();
    //请求权限返回码
    private final static int REQUEST_CODE_PERMISSIONS = 100;
    //权限是否被拒绝
    private boolean permissionDenied = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view, so its callbacks arrive in the
        // overrides below.
        presenter = new OrderPresenter(getActivity(), this);
        presenter.start();
    }

    /**
     * 显示信息视图
     * @param rid 字符串资源标识
     */
    @Override
    public void showProgress(int rid) {
        // Only shows the given string resource in a long Snackbar anchored to the root layout.
        Snackbar.make(fragment_order,rid, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 显示信息视图
     * @param message 字符串
     */
    @Override
    public void showMessage(String message) {
        Snackbar.make(fragment_order, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 显示登录过期提示，可跳转登录
     */
    @Override
    public void showLoading() {
        // Serves as the not-logged-in prompt: the Snackbar asks the user to log in again, with a
        // green action button. Every path in this class that finds appToken empty calls this.
        Snackbar.make(fragment_order, R.string.outofdate_relogin, Snackbar.LENGTH_LONG)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action hands over to the presenter to open login.
                        presenter.openLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(getActivity(),R.color.green)).show();
    }

    /**
     * 显示加载对话框（不存在时创建）
     */
    @Override
    public void hideLoading() {
        // Only an existing dialog that is hidden is shown again. A new one is created only when
        // there is none yet; one already showing is left as it is.
        if (loadingDialog!=null && !loadingDialog.isShowing())
            loadingDialog.show();
        else if (loadingDialog == null) loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), R.string.loading, false, null);
    }

    /**
     * 关闭加载对话框并停止刷新动画
     */
    @Override
    public void showEmpty() {
        // Ends any loading state: it dismisses the dialog if it is showing, lets bottom-scroll
        // paging run again and stops the refresh spinner. The null checks let it run safely after
        // the views are unbound.
        if (loadingDialog!=null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Without this reset, the bottom-scroll listener would keep returning early and no further
        // page would ever load.
        pageLoading = false;
        if (srl_order_list!=null && srl_order_list.isRefreshing())
            srl_order_list.setRefreshing(false);
    }

    /**
     * 刷新视图
     */
    @Override
    public void refreshView() {
        // A full reload requested through the view interface goes through the same token check and
        // paging reset as a pull to refresh.
        refreshOrders();
    }

    /**
     * 展示订单列表信息
     * @param mapList 包装了订单列表数据的集合
     */
    @Override
    public void showRentOrderItemList(List<RentOrderItemVo> mapList) {
        // A refresh or first load replaces the list, while a next-page load (loadingMore true)
        // appends to it. Once set, loadingMore stays true until refreshOrders resets it.
        if (!loadingMore)
            orderList.clear();
        // The 20 matches the pageSize sent by requestOrderPage. A full page of 20 means more may
        // follow, while 7 results, for example, mark this as the last page and stop further
        // bottom-scroll loads. An empty result also counts as the last page.
        lastPageReached = mapList.size() < 20;
        orderList.addAll(mapList);
        // The adapter holds this same list instance, so notifying a full data-set change is enough
        // to redraw it.
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 显示警告视图
     * @param flag 取消订单或者完成订单的标志字符串
     */
    @Override
    public void showWarning(String flag) {
        // Flags other than "cancel" and "return" show nothing. The flag must not be null, since
        // equals is called on it.
        if (flag.equals("cancel")) {
            showCancelDialog(fragment_order);
        } else if (flag.equals("return")) {
            showReturnDialog(fragment_order);
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // The popups and the list built here must exist before showWarning, showRentOrderItemList
        // or a refresh uses them.
        tv_title.setText(R.string.mine_order);
        // 初始化弹窗
        initPopupWindows();
        // 设置订单展示RecyclerView
        setupRecyclerView();
    }

    /**
     * 设置订单展示RecyclerView
     */
    private void setupRecyclerView() {
        // The list survives repeated calls, so orders already loaded are kept when the adapter is
        // rebuilt.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        //订单适配器
        orderAdapter = new OrderAdapter(orderList, presenter, getActivity());
        // Item clicks come back to onIndexChanged with the adapter position.
        orderAdapter.setOnItemClickListener(this);
        //将订单适配器作用于OrderRecyclerView
        rv_order_list.setAdapter(orderAdapter);
        //条目列表中的条目设置为一列
        rv_order_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        //条目动效
        rv_order_list.setItemAnimator(new DefaultItemAnimator());
        //设置条目间的间隔空间
        rv_order_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item, so neighbouring orders sit 20 px apart;
                // these values are pixels, not dp.
                outRect.set(0, 10, 0, 10);
            }
        });
        //滚动到底部的监听
        rv_order_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                if (pageLoading || lastPageReached) {
                    return;
                }
                // Set before the 500 ms wait so that bottom events fired during the wait are
                // dropped; showEmpty clears it once the presenter has finished.
                pageLoading = true;
                // Nothing is requested while a page is pending or after the last one. Otherwise
                // page advances once, on the main-thread Handler after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载更多，将页码+1，加载下一页数据
                        loadingMore = true;
                        // For example, after the first page, page goes from 1 to 2 and
                        // requestOrderPage sends page "2".
                        page++;
                        requestOrderPage();
                    }
                }, 500);
            }
        });
        //下拉刷新
        srl_order_list.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新订单数据
     */
    private void refreshOrders() {
        // With no token, nothing is cleared or requested; only the login prompt appears.
        if (TextUtils.isEmpty(appToken)){
            showLoading();
        } else {
            // 显示更新
            srl_order_list.setRefreshing(true);
            // 清空当前列表数据
            orderList.clear();
            // The adapter is told at once so it never keeps positions from the list that was just
            // cleared.
            orderAdapter.notifyDataSetChanged();
            // 页码重置
            loadingMore = false;
            // All paging state returns to the start: results replace the list again, bottom loads
            // are allowed again, and the request asks for page 1.
            lastPageReached = false;
            page = 1;
            // 请求数据
            requestOrderPage();
        }
    }

    /**
     * 请求当前页的订单数据
     */
    private void requestOrderPage() {
        // The field map is reused for every request, so it is cleared first to drop keys left from
        // the previous one.
        params.clear();
        params.put("page", String.valueOf(page));
        // This must stay equal to the 20 that showRentOrderItemList uses to detect the last page.
        params.put("pageSize", "20");
        // 获取数据
        presenter.loadOrders(appToken, params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached after the base class has cleared the view bindings.
        presenter.detach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // locationClient is null only if initLocation has never run.
        if (locationClient != null) {
            // Pairs with the register call in initLocation. onStart builds a new client each time,
            // so the old one is unhooked and stopped here.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    @Override
    public void onStart() {
        // The token is read again on every start, so a login finished on another screen takes
        // effect when this fragment returns. An empty string means not logged in, which skips the
        // automatic load.
        super.onStart();
        //获取连接令牌
        appToken = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        //加载订单数据
        if (!TextUtils.isEmpty(appToken))
            refreshOrders();
        //初始化百度地图定位
        initLocation();
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindows() {
        //验车确认弹窗
        View checkCarview = View.inflate(getActivity(), R.layout.dialog_check_car, null);
        // A full-width popup sized to its content.
        checkCarPopup = new PopupWindow(checkCarview, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        checkCarPopup.setTouchable(true);
        // Being focusable and touchable outside, the popup closes on a back press or a tap
        // outside, and that close also runs the dismiss listener below.
        checkCarPopup.setFocusable(true);
        checkCarPopup.setOutsideTouchable(true);
        checkCarPopup.update();
        checkCarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied by showCheckCarDialog by restoring full window alpha
                // and clearing the dim flag. Every way of closing this popup passes through here.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if (checkCarview != null) {
            // Both buttons go to this fragment's onClick, which tells them apart by view id.
            checkCarview.findViewById(R.id.tv_dialog_check_car_no).setOnClickListener(this);
            checkCarview.findViewById(R.id.tv_dialog_check_car_yes).setOnClickListener(this);
        }

        //取消确认弹窗
        View cancelview = View.inflate(getActivity(), R.layout.dialog_orcer_cancel, null);
        // 300 dp converted to pixels for the current screen density; this is the popup's fixed
        // width.
        int width = DensityUtils.dpToPx(getActivity(), 300);
        cancelPopup = new PopupWindow(cancelview, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelPopup.setTouchable(true);
        cancelPopup.setFocusable(true);
        cancelPopup.setOutsideTouchable(true);
        cancelPopup.update();
        cancelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same restore as for the check-car popup, so the window is undimmed however the
                // cancel popup closes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if (cancelview != null) {
            cancelview.findViewById(R.id.tv_dialog_order_cancel).setOnClickListener(this);
            cancelview.findViewById(R.id.tv_dialog_order_cancel_confirm).setOnClickListener(this);
        }

        //完成确认弹窗
        View returnview = View.inflate(getActivity(), R.layout.dialog_orcer_return, null);
        // Same 300 dp width as the cancel popup.
        int widthrturn = DensityUtils.dpToPx(getActivity(), 300);
        returnPopup = new PopupWindow(returnview, widthrturn, LinearLayout.LayoutParams.WRAP_CONTENT);
        returnPopup.setTouchable(true);
        returnPopup.setFocusable(true);
        returnPopup.setOutsideTouchable(true);
        returnPopup.update();
        returnPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha and clears the dim flag once the return popup closes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if (returnview != null) {
            returnview.findViewById(R.id.tv_dialog_order_return_cancel).setOnClickListener(this);
            returnview.findViewById(R.id.tv_dialog_order_return_confirm).setOnClickListener(this);
        }
    }

    /**
     * 显示验车弹窗
     * @param view 确认验车的父视图
     */
    private void showCheckCarDialog(View view) {
        // Dims the whole activity window to 40% alpha before showing the popup; the popup's
        // dismiss listener reverses this.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        // Centred in the window that holds the given view, with zero offsets.
        checkCarPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示取消订单确认弹窗
     * @param view 确认取消订单的父视图
     */
    private void showCancelDialog(View view) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        cancelPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示完成订单确认弹窗
     * @param view 确认完成订单的父视图
     */
    private void showReturnDialog(View view) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        returnPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     *
     * 取消弹窗
     * 完成弹窗
     * 验车弹窗
     * 的内部按钮点击
     */
    @Override
    public void onClick(View v) {
        // The buttons of all three popups share this handler; ids other than the six below do
        // nothing.
        switch (v.getId()) {
            // Choosing "no" in the check-car popup closes it and hands over to
            // presenter.openReport.
            case R.id.tv_dialog_check_car_no:
                checkCarPopup.dismiss();
                presenter.openReport();
                break;
            case R.id.tv_dialog_order_cancel:
                cancelPopup.dismiss();
                break;
            case R.id.tv_dialog_order_cancel_confirm:
                // Cancelling needs the token; without it only the login prompt is shown. The popup
                // closes in both cases.
                if (TextUtils.isEmpty(appToken))
                    showLoading();
                else presenter.cancelOrder(appToken);
                cancelPopup.dismiss();
                break;
            case R.id.tv_dialog_order_return_cancel:
                returnPopup.dismiss();
                break;
            case R.id.tv_dialog_order_return_confirm:
                if (TextUtils.isEmpty(appToken))
                    showLoading();
                else {
                    // If any of the three location values is missing, all three are reloaded from
                    // the values LocationReceiver last saved. A value that was never saved stays
                    // an empty string and is sent as it is.
                    if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address) || TextUtils.isEmpty(latitude)) {
                        //获取定位经纬度地址
                        latitude = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat", "");
                        longitude = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon", "");
                        address = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("addr", "");
                    }
                    //完成订单数据
                    Map<String, String> params = new HashMap<String, String>();
                    //增加条目
                    params.put("destinationAddress", address);
                    // A separate local map is used here, so the paging params field is left
                    // untouched.
                    Date date = new Date();
                    // The arrival time is the current device time written as 14 digits: year,
                    // month and day, then hour (0–23), minute and second, in the default time
                    // zone.
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    params.put("arriveTime", df.format(date));
                    params.put("destinationLongitude", longitude);
                    params.put("destinationLatitude", latitude);
                    //提交还车数据
                    presenter.updateOrder(appToken, params);
                }
                // The popup closes whether or not the request was sent.
                returnPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新订单
     */
    @Override
    public void onRefresh() {
        // 刷新数据
        refreshOrders();
    }

    /**
     * 初始化百度地图定位
     */
    private void initLocation() {
        //定位客户端
        locationClient = new LocationClient(getActivity().getApplicationContext());
        //注册监听
        locationClient.registerLocationListener(locationListener);
        //配置
        configureLocationClient();
        //请求权限，并且尝试定位
        checkAndRequestPermissions(getActivity());
    }

    /**
     * 请求权限,尝试定位
     * @param activity 当前Fragment的父级Activity
     */
    private void checkAndRequestPermissions(Activity activity) {
        // 清空原有被拒绝权限Permission集合
        deniedPermissions.clear();
        //检查所有请求的权限情况，将被拒绝的权限单独放入集合中
        for (String permission : REQUIRED_PERMISSIONS) {
            // Each permission is checked on its own, and only those not yet granted are collected.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        // The list is never null here, so the size test alone decides. With every permission
        // granted, locating starts at once with no dialog. Otherwise the fragment's own
        // requestPermissions is used, so the answer comes back to this fragment's
        // onRequestPermissionsResult with code 100.
        if (deniedPermissions == null || deniedPermissions.size() <= 0) {
            // 所有权限授权，尝试定位
            locationClient.start();
        } else {
            //请求权限集合中的权限
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * 配置定位
     */
    private void configureLocationClient() {
        // The options are set before the permission flow can start the client, so the first fix
        // already uses them.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // Results come back in Baidu's bd09ll coordinate system, so the stored lat and lon are in
        // that system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setOpenGps(true);//打开GPS
        // The address is needed because LocationReceiver stores getAddrStr for the return-order
        // form.
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setIsNeedLocationDescribe(true);//设置需要地址描述
        option.setIsNeedLocationPoiList(true);//设置需要周边POI列表
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * 保存定位数据到本地
     */
    private void commitPrefs() {
        // apply writes in the background. prefsEditor must already have been set by
        // LocationReceiver, which is the only caller.
        prefsEditor.apply();
    }

    /**
     * 权限回调（是否允许定位）
     * @param requestCode 权限请求码
     * @param permissions 权限
     * @param grantResults 是否允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Reset for each result so that an earlier denial does not block a later grant.
                permissionDenied = false;
                // A Snackbar is shown for each denied permission, and any single denial keeps
                // location off. If both arrays come back empty, nothing is flagged and locating
                // starts.
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showProgress(R.string.permission_deny_can_not_location);
                        permissionDenied = true;
                    }
                if(!permissionDenied){
                    //开启定位
                    locationClient.start();
                }
                break;
            default:
                // Other request codes go to the parent class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 重写条目点击，以位置为参数
     * @param index 条目位置
     */
    @Override
    public void onIndexChanged(int index) {
        // index must be a valid position in orderList; the selected order object itself is handed
        // to the presenter.
        presenter.openRentOrderDetail(orderList.get(index));
    }

    /**
     * 百度定位回调
     */
    private class LocationReceiver implements BDLocationListener {

        /**
         * Runs on each location result. The values are kept in fields for the return-order form
         * and saved under "addr", "lon" and "lat" in the "ETrips" preferences, where StoreFragment
         * also reads lat and lon.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取SharedPreferences编辑器
            prefsEditor = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
            // 地址
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            address = location.getAddrStr();
            // 持久化数据
            prefsEditor.putString("addr", address);
            prefsEditor.putString("lon", longitude);
            prefsEditor.putString("lat", latitude);
            // Saved only after all three puts, so the three values are written together.
            commitPrefs();
        }
    }
}
