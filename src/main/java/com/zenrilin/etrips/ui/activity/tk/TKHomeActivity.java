/*
 * Drives the car-rental home screen. On start it reads the saved token and location and asks the
 * presenter for nearby car parks, then loads the cars of the first park that reports spare cars
 * into a carousel. The presenter calls back through the CarRentView methods, which set the title,
 * append to the shared cars list, or show Snackbar prompts and a loading dialog. One requestParams
 * map is cleared and refilled before every presenter request, so each request carries only the
 * keys set just before it. Picking a site in SiteActivity replaces the chosen park, and resultOk
 * then stops onRestart from reloading nearby parks over that choice.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.TKHomePresenter;
import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.model.car.CarsDtlVo;
import com.zenrilin.etrips.model.tk.park.CarParkItemVo;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CarRentView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.viewpager.CycleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：租车主页
 */
public class TKHomeActivity extends BaseActivity<TKHomePresenter> implements View.OnClickListener, CarRentView {
    /**
     * Request code for SiteActivity; onActivityResult acts only on results carrying this code and
     * clears resultOk for any other.
     */
    private static final int REQUEST_SITE=0;

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 主页面
     */
    @BindView(R.id.activity_home)
    LinearLayout activity_home;
    /**
     * 车辆展示
     */
    @BindView(R.id.cv_tk_home_cars)
    CycleView cv_home_cars;

    /**
     * iv_arrow_left
     */
    @BindView(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    /**
     * iv_arrow_right
     */
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    /**
     * 展示车辆布局
     */
    @BindView(R.id.rl_home_show_car)
    RelativeLayout rl_home_show_car;
    /**
     * 没有车辆图标
     */
    @BindView(R.id.iv_home_no_car)
    ImageView iv_home_no_car;
    /**
     * token
     */
    private String appToken;
    /**
     * 是否从选择网点返回
     */
    private boolean resultOk = false;
    private long lastTime = 0;
    /**
     * 租车确认弹出框
     */
    private PopupWindow rentConfirmPopup = null;
    /**
     * 交保证金弹出框
     */
    private PopupWindow depositPopup = null;
    /**
     * 时段价格弹出框
     */
    private PopupWindow timePricePopup = null;
    /**
     * 时段价格列表
     */
    private RecyclerView timePriceList;
    /**
     * 网络请求参数
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * 停车场车辆
     */
    private List<CarsDtlVo> cars = new ArrayList<>();
    /**
     * 租车结果
     */
    private RentResultDataVo rentResult;
    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;
    /**
     * 价格格式
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.0");
    /**
     * 停车场名字
     */
    private String parkName;
    /**
     * 停车场id
     */
    private String parkId;
    /**
     * 停车场详情
     */
    private String parkDetail;
    /**
     * 停车场纬度
     */
    private String parkLatitude;
    /**
     * 停车场经度
     */
    private String parkLongitude;
    /**
     * 停车场地址
     */
    private String parkAddress;
    /**
     * 停车场距离
     */
    private String parkDistance;
    /**
     * 选择网点
     */
    @OnClick(R.id.tv_title)
    void site(){
        // Extras are attached only when the title is non-empty; initView sets a placeholder title,
        // so they are sent even before any park is chosen, with null values at that point.
        Intent site=new Intent(TKHomeActivity.this,SiteActivity.class);
        if(!TextUtils.isEmpty(tv_title.getText().toString())) {
            site.putExtra("lat", parkLatitude);
            site.putExtra("lon", parkLongitude);
            site.putExtra("distance", parkDistance);
            site.putExtra("addr", parkAddress);
            site.putExtra("id", parkId);
            site.putExtra("title", parkName);
        }
        startActivityForResult(site,REQUEST_SITE);
    }
    /**
     * 快租会员服务条款
     */
    @OnClick(R.id.tv_home_service_rule)
    void serviceRule(){
        // The presenter gets a display title and a site-relative page path; rule() uses the same
        // call for the billing-rules page.
        presenter.openWebView("快租会员服务条款","/html/wx/html/rule/hyfwxy.html");
    }
    /**
     * 车场部分
     */
    @OnClick(R.id.ll_part_map)
    void map(){
    }
    /**
     * 计费规则
     */
    @OnClick(R.id.tv_home_rule)
    void rule(){
        presenter.openWebView("计费规则","/html/wx/html/rule/jfgz.html");
    }
    /**
     * 租车
     */
    @OnClick(R.id.tv_rent_car)
    void rent(){
        // Only opens the confirmation popup; the rent request itself is sent from onClick when its
        // confirm button is pressed.
        showRentDialog(activity_home);
    }
    /**
     * 时段价格
     */
    @OnClick(R.id.tv_time_price)
    void  timePrice(){

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tk_home;
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both context and view, and the presenter is started at once;
        // every other handler assumes presenter is non-null.
        presenter=new TKHomePresenter(this,this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // Snackbar.make reads this int as a string resource id, so code must be a valid resource
        // id, not a raw status number.
        Snackbar.make(activity_home, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_home, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite login prompt whose action calls presenter.goToLogin; it stays until
        // dismissed or replaced by another Snackbar.
        Snackbar.make(activity_home, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击登录
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this,R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // Same indefinite prompt as hideLoading, but with the session-expired text.
        Snackbar.make(activity_home, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击登录
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this,R.color.green))
                .show();
    }

    @Override
    public void refreshView() {
        // 刷新，展示对话框
        if (null != loadingDialog && !loadingDialog.isShowing()){
            // An existing dialog is shown only if hidden, so repeated calls never stack dialogs.
            loadingDialog.show();
        } else if (loadingDialog == null) {
            // On the very first call the dialog is only created; show() is not called on this
            // path.
            loadingDialog = LoadingDialog.createLoadingDialog(TKHomeActivity.this, R.string.loading, false, null);
        }
    }

    @Override
    public void showRetry() {
        // 取消对话框
        if (null != loadingDialog && loadingDialog.isShowing()) {
            // Dismisses only a visible dialog; if none was created yet, nothing happens.
            loadingDialog.dismiss();
        }

    }

    @Override
    public void showCarParkItemList(List<CarParkItemVo> carPartItemList) {
        // 选取第一个有空余车辆的停车场并加载其车辆
        for(CarParkItemVo carPart:carPartItemList) {
            // Parks with an empty spare-car count are skipped, and the first park in list order
            // whose count parses above zero wins before the loop breaks. For counts "", "0", "3"
            // the third park is picked; if none qualifies, nothing changes and the placeholder
            // title stays.
            if(!TextUtils.isEmpty(carPart.getExcessCars())) {
                if(Integer.parseInt(carPart.getExcessCars())>0) {
                    parkName=carPart.getName();
                    tv_title.setText(parkName);
                    // positionX is stored as longitude and positionY as latitude; site() passes
                    // them on in those roles.
                    parkLongitude = carPart.getPositionX();
                    parkLatitude = carPart.getPositionY();
                    parkAddress = carPart.getFullAddress();
                    parkDistance = carPart.getDistance();
                    // 加载停车场车辆
                    requestParams.clear();
                    // Requests page 1 with 20 cars per page for this park id.
                    requestParams.put("isNeedCount", "1");
                    parkId=carPart.getId();
                    requestParams.put("carParkId", parkId);
                    requestParams.put("page", "1");
                    requestParams.put("pageSize", "20"); //默认一页20条
                    // Clearing cars before loadList keeps the previous park's cars out of the
                    // carousel, since showCarData only appends.
                    cars.clear();
                    presenter.loadList(requestParams);
                    break;
                }
            }
        }
    }

    @Override
    public void showCarData(CarDataVo carData) {
        // 加入车辆展示
        CarsDtlVo car = new CarsDtlVo();
        // Only the first image is used; a car with no images keeps no image URL.
        if (carData.getImgs() != null && carData.getImgs().size() > 0) {
            car.setImgUrl(carData.getImgs().get(0).getImgUrl());
        }
        // The caption joins brand and model with one space, e.g. brand "A" and model "B" give "A
        // B".
        car.setDescribe(carData.getBrand() + " " + carData.getModel());
        car.setId(carData.getId());
        cars.add(car);
        // The whole accumulated list goes back to the carousel on each call, so it grows by one
        // car per callback.
        cv_home_cars.setDataWithListener(cars, true, null);
    }

    @Override
    public void showRentResultData(RentResultDataVo rentResult) {
        // A rent result is passed straight to the presenter to open the order details.
        presenter.openOrderInfo(rentResult);

    }

    @Override
    public void showRentFailure(RentResultDataVo rentResult) {
    }

    @Override
    public void initView() {
            // 1.更改标题
            tv_title.setText("选择停车场");
            // 2.获取存储的token值
            appToken=getSharedPreferences("ETrips",MODE_PRIVATE).getString("App-Token","");
            // 3.初始化属性
            cv_home_cars.setIsHasWheel(true);
            cv_home_cars.setCycle(false);
            // 4.初始化弹出框
            initPopupWindows();
            // 5.拉取用户信息
            if (!TextUtils.isEmpty(appToken)) {
                // The profile is requested only when a token is saved; a missing token reads as an
                // empty string.
                presenter.loadProfile(appToken);
            }
            // 6.拉取附近停车场
            requestParams.clear();
            // Missing saved coordinates read as empty strings and are sent as-is to the
            // nearby-park query.
            requestParams.put("userLatitude",getSharedPreferences("ETrips",MODE_PRIVATE).getString("lat",""));
            requestParams.put("userLongitude",getSharedPreferences("ETrips",MODE_PRIVATE).getString("lon",""));
            requestParams.put("page", "1");
            requestParams.put("pageSize", "20"); //默认一页20条
            presenter.loadData(requestParams);

            // 7.检测租车状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 2000 ms after initView and reads appToken at that moment. It clears
                    // requestParams again and refills it for the rental query, so the park-query
                    // keys set above are gone by then.
                    if(!TextUtils.isEmpty(appToken)) {
                        // 检测租车状态
                        presenter.loadRentResult(appToken);
                        // 拉取租用车辆信息
                        requestParams.clear();
                        requestParams.put("isNeedCount", "1");
                        requestParams.put("status", "0");
                        requestParams.put("page", "1");
                        requestParams.put("pageSize", "20"); // 默认一页20条
                        presenter.submitData(appToken, requestParams);
                    }
                }
            }, 2000); // 2s 后检测
    }



    private void initPopupWindows() {
        // 租车确认对话框
        View rent_confirm_popup = View.inflate(this, R.layout.dialog_rent_confirm, null);
        // Full width with content height; focusable plus outside-touchable lets a tap outside or
        // Back close the popup, which fires the dismiss listener below.
        rentConfirmPopup = new PopupWindow(rent_confirm_popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rentConfirmPopup.setTouchable(true);
        rentConfirmPopup.setFocusable(true);
        rentConfirmPopup.setOutsideTouchable(true);
        rentConfirmPopup.update();
        rentConfirmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景颜色变化 使其恢复
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Restores full opacity and clears the dim flag set by showRentDialog; without
                // this the screen would stay dimmed after the popup closes.
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        // Both buttons route to this activity's onClick, which switches on the view id.
        if (rent_confirm_popup != null) {
            //设置form监听
            rent_confirm_popup.findViewById(R.id.tv_dialog_rent_confirm).setOnClickListener(this);
            rent_confirm_popup.findViewById(R.id.tv_dialog_rent_cancel).setOnClickListener(this);
        }

        // 交保证金dialog
        View deposit_pay_popup = View.inflate(TKHomeActivity.this, R.layout.dialog_deposit_pay, null);
        // Built like the rent popup; its buttons also route to onClick.
        depositPopup = new PopupWindow(deposit_pay_popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        depositPopup.setTouchable(true);
        depositPopup.setFocusable(true);
        depositPopup.setOutsideTouchable(true);
        depositPopup.update();
        depositPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景颜色变化 使其恢复
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        if (deposit_pay_popup != null) {
            //设置form监听
            deposit_pay_popup.findViewById(R.id.tv_dialog_deposit_confirm).setOnClickListener(this);
            deposit_pay_popup.findViewById(R.id.tv_dialog_deposit_cancel).setOnClickListener(this);

        }
        // 时段价格dialog
        View time_price_popup = View.inflate(TKHomeActivity.this, R.layout.dialog_time_price, null);
        // Unlike the other two popups, which wrap their content, this one has a fixed height of
        // 350 dp converted to pixels for the device density.
        int height= DensityUtils.dpToPx(this,350);
        timePricePopup = new PopupWindow(time_price_popup, WindowManager.LayoutParams.MATCH_PARENT, height);
        timePricePopup.setTouchable(true);
        timePricePopup.setFocusable(true);
        timePricePopup.setOutsideTouchable(true);
        timePricePopup.update();
        timePricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景颜色变化 使其恢复
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        if (time_price_popup != null) {
            //设置form监听
            timePriceList = time_price_popup.findViewById(R.id.rl_time_price);
            time_price_popup.findViewById(R.id.tv_dialog_time_price).setOnClickListener(this);
            initTimePriceList();
        }
    }

    private void initTimePriceList() {
    }

    /**
     * 弹出租车确认框
     * @param view
     */
    private void showRentDialog(View view){
        //设置背景颜色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets window alpha to 0.4 with FLAG_DIM_BEHIND before showing; the popup's dismiss
        // listener undoes both, and the deposit and time-price dialogs do the same.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        //设置位置
        rentConfirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出交保证金框
     * @param view
     */
    private void showDepositDialog(View view){
        //设置背景颜色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        //设置位置
        depositPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出时段价格框
     * @param view
     */
    private void showTimePriceDialog(View view){
        //设置背景颜色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        //设置位置
        timePricePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * 接受网点返回的数据，更新显示信息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SITE results are handled; any other request code, or a cancelled site pick,
        // clears resultOk.
        switch (requestCode){
            case REQUEST_SITE:
                if(resultCode==RESULT_OK){
                    // With resultOk set, the next onRestart skips reloading nearby parks, which
                    // would otherwise replace the picked park with the first park that has spare
                    // cars.
                    resultOk=true;
                    // 获取停车场名字与id
                    parkId=data.getStringExtra("id");
                    parkName=data.getStringExtra("title");
                    tv_title.setText(parkName);
                    // 加载停车场车辆
                    requestParams.clear();
                    requestParams.put("isNeedCount", "1");
                    requestParams.put("carParkId", parkId);
                    requestParams.put("page", "1");
                    requestParams.put("pageSize", "20"); //默认一页20条
                    cars.clear();
                    // Same car query as in showCarParkItemList, now for the picked park.
                    presenter.loadList(requestParams);

                }else{
                    resultOk=false;
                }break;
            default:
                resultOk=false;
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_deposit_cancel: // 交保证金取消
                depositPopup.dismiss();
                break;
            case R.id.tv_dialog_deposit_confirm: // 交保证金确定
                depositPopup.dismiss();
                break;
            case R.id.tv_dialog_rent_cancel: // 租车取消
                rentConfirmPopup.dismiss();
                break;
            case R.id.tv_dialog_rent_confirm: // 租车确定
                // Confirm sends only the token and the current carParkId; this branch does not
                // dismiss the confirmation popup.
                requestParams.clear();
                requestParams.put("carParkId", parkId);
                presenter.confirmRent(appToken, requestParams);
                break;
            case R.id.tv_dialog_time_price: // 时段价格取消
                timePricePopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 重启刷新
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 1.拉取token,有token值就表明用户已登录
        appToken=getSharedPreferences("ETrips",MODE_PRIVATE).getString("App-Token","");
        // 2.拉取用户信息
        if(!TextUtils.isEmpty(appToken)) {
            presenter.loadProfile(appToken);
        }
        // 3.拉取附近停车场
        if(!resultOk) {
            // Nearby parks are reloaded only when the last return was not a site pick, so a picked
            // park is kept.
            requestParams.clear();
            requestParams.put("userLatitude", getSharedPreferences("ETrips", MODE_PRIVATE).getString("lat", ""));
            requestParams.put("userLongitude", getSharedPreferences("ETrips", MODE_PRIVATE).getString("lon", ""));
            requestParams.put("page", "1");
            requestParams.put("pageSize", "20"); //默认一页20条
            presenter.loadData(requestParams);
        }
        // 4.检测租车状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // As in initView, the rental checks run 2000 ms later with the token read at that
                // time.
                if(!TextUtils.isEmpty(appToken)) {
                    // 检测租车状态
                    presenter.loadRentResult(appToken);
                    // 拉取租用车辆信息
                    requestParams.clear();
                    requestParams.put("isNeedCount", "1");
                    requestParams.put("status", "0");
                    requestParams.put("page", "1");
                    requestParams.put("pageSize", "20"); // 默认一页20条
                    presenter.submitData(appToken, requestParams);
                }
            }
        }, 2000); // 2s 后检测
    }

}
