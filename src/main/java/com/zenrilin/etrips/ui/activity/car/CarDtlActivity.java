/*
 * Shows one rentable car, loaded through the presenter by the "id" intent extra. It also lets a
 * logged-in user whose profile is real-name verified pick a rent type, a usage and pickup and
 * return times in a popup, then hands the choice to the presenter's deposit step. initView reads
 * the id and the stored token, builds the popup, then asks the presenter for the car detail and,
 * with a token, for the profile. The presenter answers through showCarDtlData and showProfileData,
 * which fill carDtlData and profileData for rent, comments and the popup to read. onClick drives
 * the popup and keeps rentType, usageType and rentDuration in step with the picked values.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.CarDetailPresenter;
import com.zenrilin.etrips.model.ADInfo;
import com.zenrilin.etrips.model.ImageVo;
import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CarDetailView;
import com.zenrilin.etrips.utils.DateUtils;
import com.zenrilin.etrips.utils.ImageCycleView;
import com.zenrilin.etrips.utils.ImageLoader;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车源详情
 */
public class CarDtlActivity extends BaseActivity<CarDetailPresenter> implements View.OnClickListener, CarDetailView {

    /**
     * Root layout; it anchors every Snackbar, supplies the window token for hideKeyboard and is
     * the anchor view passed to showRentDialog.
     */
    @BindView(R.id.activity_car_dtl)
    LinearLayout activity_car_dtl;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The carousel and the placeholder image below are toggled as a pair in showCarDtlData: one is
     * visible while the other is gone.
     */
    @BindView(R.id.icv_car_dtl_imgs)
    ImageCycleView icv_car_dtl_imgs;
    @BindView(R.id.iv_car_dtl_nopic)
    ImageView iv_car_dtl_nopic;
    @BindView(R.id.tv_car_dtl_price)
    TextView tv_car_dtl_price;
    @BindView(R.id.tv_car_dtl_name)
    TextView tv_car_dtl_name;//车型名
    @BindView(R.id.tv_car_dtl_year)
    TextView tv_car_dtl_year;
    @BindView(R.id.tv_car_dtl_order_count)
    TextView tv_car_dtl_order_count;//成交量
    @BindView(R.id.mv_car_dtl_location)
    MapView mv_car_dtl_location;
    @BindView(R.id.tv_car_dtl_car_addr)
    TextView tv_car_dtl_car_addr;//地址
    @BindView(R.id.tv_car_dtl_comment_count)
    TextView tv_car_dtl_comment_count;//评价总数
    @BindView(R.id.tv_car_dtl_nobusyness)
    TextView tv_car_dtl_nobusyness;//空闲时段
    @BindView(R.id.tv_car_dtl_name2)
    TextView tv_car_dtl_name2;
    @BindView(R.id.tv_car_dtl_plate)
    TextView tv_car_dtl_plate;//车牌
    @BindView(R.id.tv_car_dtl_local_plate)
    TextView tv_car_dtl_local_plate;
    @BindView(R.id.tv_car_dtl_gearbox)
    TextView tv_car_dtl_gearbox;//档位
    @BindView(R.id.tv_car_dtl_year2)
    TextView tv_car_dtl_year2;//年款
    @BindView(R.id.tv_car_dtl_seating)
    TextView tv_car_dtl_seating;//座位
    @BindView(R.id.tv_car_dtl_reversing)
    TextView tv_car_dtl_reversing;//倒车辅助
    @BindView(R.id.tv_car_dtl_actuation)
    TextView tv_car_dtl_actuation;//驱动
    @BindView(R.id.tv_car_dtl_roof)
    TextView tv_car_dtl_roof;//车顶
    @BindView(R.id.tv_car_dtl_desc)
    TextView tv_car_dtl_desc;//车况
    @BindView(R.id.tv_car_dtl_remark)
    TextView tv_car_dtl_remark;//备注
    @BindView(R.id.tv_car_dtl_car_addr2)
    TextView tv_car_dtl_car_addr2;//提车地点

    /**
     * Car id taken from the "id" intent extra in initView; when it is empty the screen closes
     * after a short delay.
     */
    private String carId;
    /**
     * Login token read from the "ETrips" preferences under "App-Token", defaulting to an empty
     * string; comments and rent treat empty as logged out.
     */
    private String token;
    @BindView(R.id.tv_car_dtl_owner)
    TextView tv_car_dtl_owner;//车主
    /**
     * Stays null until the presenter calls showProfileData; rent uses null to decide to request
     * the profile instead of opening the popup.
     */
    private ProfileDataVo profileData;//用户个人信息
    /**
     * Set by showCarDtlData, possibly to null; rent, comments and the popup's price and confirm
     * steps all read it.
     */
    private CarDtlDataVo carDtlData; //车源信息

    /**
     * Usage code from the car detail; a value of "1" or "2" hides the other usage option in the
     * popup.
     */
    private String usage;//用车用途
    private BaiduMap baiduMap;
    /**
     * Built once in initRentDialog and reused for every rent attempt.
     */
    private PopupWindow rentPopup = null;
    private RadioGroup rgRentType;
    private RadioGroup rgUsage;
    private RadioButton rbUsage1;
    private RadioButton rbUsage2;
    private TextView pickupTimeText;
    private TextView returnTimeText;
    private TextView amountText;

    /**
     * "1" means hourly and "2" daily; it starts at daily and is reset to daily whenever usage
     * option 1 or 2 is picked.
     */
    private String rentType = "2"; //租赁类型
    /**
     * Usage code sent to goToDeposit: "1", "2" or "3", following the checked usage button.
     */
    private String usageType = "1";
    /**
     * Result of DateUtils.dateDiff between pickup and return; zero or less means no valid range,
     * which blocks both the price refresh and confirm.
     */
    private long rentDuration = 0;
    private TextView statementText;
    private LoadingDialog loadingDialog;//载入对话框

    /**
     *返回键
     **/
    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    /**
     * 查看评价
     */
    @OnClick(R.id.ll_car_dtl_car_comments)
    void comments(){
        // Without a token, hideLoading puts up the login prompt and nothing else happens.
        if(TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            if(carDtlData!=null){
                if(!TextUtils.isEmpty(carDtlData.getUserId())){
                    // The comments screen receives the car's user id, not carId.
                    presenter.goToCarComments(carDtlData.getUserId());
                }else {
                    showStatusCode(R.string.data_lost);
                }
            }else {
                showStatusCode(R.string.data_lost);
            }
        }
    }

    /**
     * 立即租赁
     */
    @OnClick(R.id.tv_car_dtl_rent)
    void rent(){
        // Same login gate as comments: no token means only the login prompt is shown.
        if(TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            // With no detail loaded there is nothing to rent, so the message is shown and the
            // activity finishes 500 ms later.
            if(carDtlData==null){
                showStatusCode(R.string.data_lost);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
                return;
            }
            // The popup opens only when the profile is loaded and its real-name status is exactly
            // "1"; an empty or any other status shows the verify-first message.
            if(profileData!=null){
                //实名认证状态 1--已认证
                if(!TextUtils.isEmpty(profileData.getRealNameAuthStatus())){
                   if("1".equals(profileData.getRealNameAuthStatus())){
                       showRentDialog(activity_car_dtl);
                   }else {
                       showStatusCode(R.string.real_auth_first);
                   }
                }else {
                    showStatusCode(R.string.real_auth_first);
                }
            }else {
               // The profile is missing, for example when the token was read again in onRestart
               // after initView ran; it is requested now, and a later tap opens the popup once
               // showProfileData has stored it.
               presenter.loadProfile(token);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_dtl;
    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice, as context and as the CarDetailView that receives results;
        // start is called right after construction.
        presenter = new CarDetailPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        // statusCode is a string resource id, shown as a long Snackbar on the root layout.
        Snackbar.make(activity_car_dtl, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_car_dtl, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite Snackbar asking the user to log in; its action button calls
        // presenter.goToLogin.
        Snackbar.make(activity_car_dtl, R.string.login_first, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this,R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // A dialog that already exists is shown again if hidden. With none yet, a new one is created.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this,R.string.loading,false,null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses only a dialog that exists and is showing, so a call with no dialog yet does
        // nothing.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCarDtlData(CarDtlDataVo data) {
        // Stored before the null check, so a null result also clears any earlier detail.
        carDtlData = data;
        if(carDtlData!=null){
            //轮换图片
            if(carDtlData.getImgs()!=null&&carDtlData.getImgs().size()>0){
                // Each image url becomes an ADInfo holding just that url; the carousel then loads
                // it through imageCycleListener.displayUrlImage.
                icv_car_dtl_imgs.setVisibility(View.VISIBLE);
                iv_car_dtl_nopic.setVisibility(View.GONE);
                List<ADInfo> adInfos = new ArrayList<>();
                for (ImageVo img : carDtlData.getImgs()) {
                    ADInfo adInfo = new ADInfo();
                    adInfo.setUrl(img.getImgUrl());
                    adInfos.add(adInfo);
                }
                icv_car_dtl_imgs.setImageData(adInfos,imageCycleListener);
            }else {
                icv_car_dtl_imgs.setVisibility(View.GONE);
                iv_car_dtl_nopic.setVisibility(View.VISIBLE);
            }

            //价格
            tv_car_dtl_price.setText(carDtlData.getPrice2());
            //车型名
            String gearboxName="自动档";
            // Gearbox code "2" gives manual; "1", empty or unknown codes keep automatic. The label
            // is reused in the car name and in the gearbox row.
            if(!TextUtils.isEmpty(carDtlData.getGearbox())){
                if("1".equals(carDtlData.getGearbox())){
                    gearboxName="自动档";
                }else if("2".equals(carDtlData.getGearbox())){
                    gearboxName="手动档";
                }
            }
            // Parts are joined with no separator, so brand "A", model "B" and displacement "1.6"
            // give "AB1.6" followed by the gearbox label.
            String carName = carDtlData.getBrand()+carDtlData.getModel() + carDtlData.getDisplacement() + gearboxName;
            tv_car_dtl_name.setText(carName);
            String yearName = carDtlData.getYear()+" 年";
            tv_car_dtl_year.setText(yearName);
            //成交量
           if(TextUtils.isEmpty(carDtlData.getOrderCount())){
               // An empty order count shows as zero rentals; otherwise the count text is shown as
               // received.
               tv_car_dtl_order_count.setText("0 次出租");
           }else {
               tv_car_dtl_order_count.setText(carDtlData.getOrderCount()+" 次出租");
           }
            tv_car_dtl_car_addr.setText(carDtlData.getPickUpAddress());//地址
            //评价总数
            if(TextUtils.isEmpty(carDtlData.getCommentCount())){
                tv_car_dtl_comment_count.setText("共 0 条评价");
            }else {
                tv_car_dtl_comment_count.setText("共 "+carDtlData.getCommentCount()+" 条评价");
            }
            //空闲时段
            if(TextUtils.isEmpty(carDtlData.getBeginTime())||TextUtils.isEmpty(carDtlData.getEndTime())){
                tv_car_dtl_nobusyness.setText("无");
            }else {
                // Each time keeps its text from the first space onward, leading space included, so
                // a value such as "day 08:00" contributes " 08:00"; both values need to contain a
                // space.
                tv_car_dtl_nobusyness.setText("每天 "+carDtlData.getBeginTime().substring(carDtlData.getBeginTime().indexOf(" ")) + " 至 "+carDtlData.getEndTime().substring(carDtlData.getEndTime().indexOf(" ")));
            }
            //车型
            tv_car_dtl_name2.setText(carName);
            //车牌
            if(!TextUtils.isEmpty(carDtlData.getPlateNo())){
                if(carDtlData.getPlateNo().length() == 7){
                    //中间三位打码
                    String plateNo = carDtlData.getPlateNo();
                    // Only seven-character plates are masked: the first three characters and the
                    // last one stay, so "ABC1234" shows as "ABC***4". Other lengths show in full,
                    // and an empty plate leaves the row unchanged.
                    plateNo = plateNo.substring(0,3) + "***" + plateNo.substring(6);
                    tv_car_dtl_plate.setText(plateNo);
                }else {
                    tv_car_dtl_plate.setText(carDtlData.getPlateNo());
                }
            }
            tv_car_dtl_gearbox.setText(gearboxName);//档位
            tv_car_dtl_year2.setText(carDtlData.getYear());//年款
            tv_car_dtl_seating.setText(carDtlData.getSeating());//座位数
            // Reversing code "1" is radar and "2" is camera; "0", empty or unknown codes show
            // none.
            String reversingAssistance = "无";
            if(!TextUtils.isEmpty(carDtlData.getReversingAssistance())){
                if("0".equals(carDtlData.getReversingAssistance())){
                    reversingAssistance = "无";
                }else if("1".equals(carDtlData.getReversingAssistance())){
                    reversingAssistance = "倒车雷达";
                }else if("2".equals(carDtlData.getReversingAssistance())){
                    reversingAssistance = "倒车影像";
                }
            }
            tv_car_dtl_reversing.setText(reversingAssistance);//倒车辅助

            // Drive code "1" is four-wheel; "2", empty or unknown codes show two-wheel.
            String actuationWay = "二驱";
            if(!TextUtils.isEmpty(carDtlData.getActuationWay())){
                if("1".equals(carDtlData.getActuationWay())){
                    actuationWay = "四驱";
                }else if("2".equals(carDtlData.getActuationWay())){
                    actuationWay = "二驱";
                }
            }
            tv_car_dtl_actuation.setText(actuationWay);//驱动
            // Roof code "1" is convertible and "2" panoramic sunroof; anything else shows none.
            String sunroof = "无";
            if(!TextUtils.isEmpty(carDtlData.getSunroof())){
                if("1".equals(carDtlData.getSunroof())){
                    sunroof = "敞篷";
                }else if("2".equals(carDtlData.getSunroof())){
                    sunroof = "全景天窗";
                }else if("0".equals(carDtlData.getSunroof())){
                    sunroof = "无";
                }
            }
            tv_car_dtl_roof.setText(sunroof);//车顶
            tv_car_dtl_desc.setText(carDtlData.getDescription());//车况
            tv_car_dtl_remark.setText(carDtlData.getRemark());//备注
            tv_car_dtl_car_addr2.setText(carDtlData.getPickUpAddress());//提车地点
            tv_car_dtl_owner.setText(carDtlData.getUserName());//车主
            //地图定位
            String strLat = carDtlData.getPickUpLatitude();
            String strLon = carDtlData.getPickUpLongitude();
            // The map is only touched when both coordinates are present; they must be numeric text
            // for Double.parseDouble, and latitude goes first in LatLng.
            if(!TextUtils.isEmpty(strLat) && !TextUtils.isEmpty(strLon)){
                double latitude=0; //纬度
                double longtitude=0; //经度
                LatLng locateLatlng = null;
                latitude = Double.parseDouble(strLat);
                longtitude = Double.parseDouble(strLon);
                locateLatlng = new LatLng(latitude,longtitude);
                // A marker with the app's location icon is placed at the pickup point, then the
                // map is centred there at zoom 16.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location);
                MarkerOptions options = new MarkerOptions().position(locateLatlng).icon(bitmapDescriptor);
                // baiduMap is assigned in initView before the detail request is made, so
                // it is set by the time this runs.
                baiduMap.addOverlay(options);
                //初始化地图显示中心及大小
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(locateLatlng).zoom(16f).build());
                baiduMap.setMapStatus(update);
            }
            //用车用途
            usage = carDtlData.getUsage();
            // A single-character usage restricts the popup: "1" hides usage option 2 and "2" hides
            // option 1. Longer, empty or other values leave both visible, and nothing in this
            // activity makes a hidden option visible again.
            if(!TextUtils.isEmpty(usage)){
                if(usage.length()==1){
                    if("1".equals(usage)){
                        rbUsage2.setVisibility(View.GONE);
                    }else if("2".equals(usage)){
                        rbUsage1.setVisibility(View.GONE);
                    }
                }else if(usage.length()>1){
                }
            }

        }
    }

    @Override
    public void showProfileData(ProfileDataVo profileData) {
        this.profileData = profileData;
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.car_dtl);

        // Read on every creation; a missing extra leaves carId null, which the emptiness check
        // below treats like an empty id.
        carId = getIntent().getStringExtra("id");
        SharedPreferences preferences = getSharedPreferences("ETrips",MODE_PRIVATE);
        token = preferences.getString("App-Token","");

        baiduMap = mv_car_dtl_location.getMap();

        //租车弹窗
        initRentDialog();

        //车辆id
        if(TextUtils.isEmpty(carId)){
            // Without an id nothing can be loaded, so the message shows and the activity finishes
            // 500 ms later.
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);
        }else {
            // initRentDialog has already run, so the usage radio buttons exist by the time
            // showCarDtlData hides one of them.
            presenter.loadCarDetail(carId);
            //当前用户信息
            if(!TextUtils.isEmpty(token)){
                // The profile is only requested for a logged-in user; otherwise profileData stays
                // null until rent asks for it.
                presenter.loadProfile(token);
            }
        }
    }

    //租赁选项弹窗
    private void initRentDialog() {
        // Inflated with no parent; the popup below is full width and as tall as its content.
        View view = View.inflate(this,R.layout.dialog_rent_type,null);
        rentPopup = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rentPopup.setTouchable(true);
        rentPopup.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside or the back key close the
        // popup, which runs the dismiss listener below.
        rentPopup.setOutsideTouchable(true);
        rentPopup.update();
        rentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //修改透明度
                WindowManager.LayoutParams params = CarDtlActivity.this.getWindow().getAttributes();
                // Undoes the dimming from showRentDialog and clears the computed amount, so every
                // way of closing the popup leaves the screen bright and shows no stale price.
                params.alpha = 1f;
                CarDtlActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                CarDtlActivity.this.getWindow().setAttributes(params);
                amountText.setText("");
            }
        });
        if(view!=null){
            rgRentType = view.findViewById(R.id.rg_dialog_rent_type);
            rgRentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Only rentType changes here; the shown amount is not recomputed until the
                    // refresh icon is tapped.
                    if(checkedId == R.id.rb_dialog_rent_type_hour){
                        rentType = "1";
                    }else if(checkedId == R.id.rb_dialog_rent_type_day){
                        rentType = "2";
                    }
                }
            });
            //用车用途
            rbUsage1 = view.findViewById(R.id.rb_dialog_rent_usage1);
            rbUsage2 = view.findViewById(R.id.rb_dialog_rent_usage2);
            rgUsage = view.findViewById(R.id.rg_dialog_rent_usage);
            rgUsage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Usage options 1 and 2 force daily renting in rentType without changing which
                    // rent-type button is checked, and only option 2 shows the statement text.
                    // Option 3 keeps the current rentType and leaves the statement as it was.
                    if(checkedId == R.id.rb_dialog_rent_usage1){
                        usageType = "1";
                        rentType = "2";
                        statementText.setVisibility(View.GONE);
                    }else if(checkedId == R.id.rb_dialog_rent_usage2){
                        usageType = "2";
                        rentType = "2";
                        statementText.setVisibility(View.VISIBLE);
                    }else if(checkedId == R.id.rb_dialog_rent_usage3){
                        usageType = "3";
                    }
                }
            });
            amountText = view.findViewById(R.id.tv_dialog_rent_type_amount);
            statementText = view.findViewById(R.id.tv_rent_type_statement);
            // Cancel, confirm, refresh and both time fields all route to this activity's onClick.
            view.findViewById(R.id.tv_dialog_rent_type_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_rent_type_confirm).setOnClickListener(this);
            view.findViewById(R.id.iv_dialog_rent_type_refresh).setOnClickListener(this);
            returnTimeText = view.findViewById(R.id.tv_dialog_rent_return_time);
            returnTimeText.setOnClickListener(this);
            pickupTimeText = view.findViewById(R.id.tv_dialog_rent_pickup_time);
            pickupTimeText.setOnClickListener(this);
        }
    }

    //展示租车弹出层
    private void showRentDialog(View view) {
        //修改透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 0.4 together with FLAG_DIM_BEHIND dims the activity while the popup is up; the
        // popup's dismiss listener restores both.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        // Centred on the window of the view passed in, with no offset.
        rentPopup.showAtLocation(view, Gravity.CENTER,0,0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences preferences = getSharedPreferences("ETrips",MODE_PRIVATE);
        // Read again when the activity returns to the front, so a token saved while another screen
        // was showing is used without recreating the activity.
        token = preferences.getString("App-Token","");
    }

    @Override
    public void onClick(View v) {
        // A new picker is created on every click; only the two time-field cases show it.
        DatePickDialog dialog = new DatePickDialog(this);
        switch (v.getId()){
            case R.id.iv_dialog_rent_type_refresh:
                // Zero or a negative value means the return time was not picked, was rejected, or
                // was cleared by a new pickup time.
                if(rentDuration<=0){
                    showMessage("请选择正确的取还车时间");
                    break;
                }else {
                    if("1".equals(rentType)){//按小时
                        if(!TextUtils.isEmpty(carDtlData.getPrice2())){
                            // Both rent types compute the same way: price2 parsed as a number
                            // times rentDuration, so a price2 of "150" with a duration of 3 shows
                            // "450.0".
                            double money = Double.parseDouble(carDtlData.getPrice2())*rentDuration;
                            amountText.setText(String.valueOf(money));
                        }else {
                            showStatusCode(R.string.data_lost);
                            break;
                        }
                    }else if("2".equals(rentType)){//按天，默认为按天
                        if(!TextUtils.isEmpty(carDtlData.getPrice2())){
                            double money = Double.parseDouble(carDtlData.getPrice2())*rentDuration;
                            amountText.setText(String.valueOf(money));
                        }else {
                            showStatusCode(R.string.data_lost);
                            break;
                        }
                    }
                }
                break;
            case R.id.tv_dialog_rent_pickup_time://取车时间
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMDHM);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Seconds are fixed at ":00". A new pickup time makes the old range
                        // invalid, so the duration, return time and amount are cleared and a
                        // return date must be picked again.
                        pickupTimeText.setText(DateUtils.formatDateTime(date) + ":00");
                        rentDuration = 0;
                        returnTimeText.setText("");
                        amountText.setText("");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_dialog_rent_return_time://最晚还车时间
                // The return date is only offered once a pickup time exists, because the duration
                // is measured from it.
                if(TextUtils.isEmpty(pickupTimeText.getText().toString().trim())){
                    showMessage("请先选择取车时间!");
                }else {
                    dialog.setYearLimt(5);
                    dialog.setTitle("选择时间");
                    // Only a date is picked here; the return time of day is copied from the pickup
                    // text below.
                    dialog.setType(DateType.TYPE_YMD);
                    dialog.setMessageFormat("yyyy-MM-dd");
                    dialog.setOnChangeLisener(null);
                    dialog.setOnSureLisener(new OnSureLisener() {
                        @Override
                        public void onSure(Date date) {
                            String from = pickupTimeText.getText().toString().trim();
                            // The pickup text and the picked date go to DateUtils.dateDiff; a
                            // result of zero or less stays in rentDuration, blocks refresh and
                            // confirm, and leaves the return text as it was.
                            rentDuration = DateUtils.dateDiff(from,DateUtils.formatDate(date));

                            if(rentDuration<=0){
                                showMessage("还车时间必须大于取车时间");
                            }else {
                                // The part of the pickup text from its first space is appended to
                                // the new date, so a pickup of "D1 10:30:00" and a return date
                                // "D2" give "D2 10:30:00".
                                String to =from.substring(from.indexOf(" "));
                                returnTimeText.setText(DateUtils.formatDate(date) + to);
                            }
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.tv_dialog_rent_type_cancel:
                hideKeyboard();
                rentPopup.dismiss();
                amountText.setText("");
                break;
            case R.id.tv_dialog_rent_type_confirm:
                hideKeyboard();
                // Confirm needs a positive duration; otherwise the popup stays open and shows a
                // message.
                if(rentDuration<=0){
                    showMessage("请选择正确的取还车时间");
                    break;
                }else {
                    rentPopup.dismiss();
                    amountText.setText("");
                    // The presenter receives the whole car detail along with the rent type, the
                    // trimmed pickup and return texts, and the usage code.
                    presenter.goToDeposit(carDtlData,rentType,pickupTimeText.getText().toString().trim(),returnTimeText.getText().toString().trim(),usageType);
                }
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root layout's window token; a flags value of 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(activity_car_dtl.getWindowToken(), 0);
    }
    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown, and the presenter is
        // detached afterwards.
        mv_car_dtl_location.onDestroy();
        super.onDestroy();
        presenter.detach();
    }

    // 图片轮播 imageCycle view 触摸的监听
    private ImageCycleView.ImageCycleListener imageCycleListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayUrlImage(String imageURL, ImageView imageView) {
            // Carousel url images load through ImageLoader, with this activity as the context.
            ImageLoader.loadImage(CarDtlActivity.this, imageURL, imageView);
        }

        @Override
        public void displayResImage(int resId, ImageView imageView) {
            imageView.setImageResource(resId);
        }
    };

    //生命周期管理
    @Override
    protected void onResume() {
        // The MapView resumes after the activity's own onResume, while onPause pauses it after
        // super.onPause.
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()
        mv_car_dtl_location.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()
        mv_car_dtl_location.onPause();
    }
}
