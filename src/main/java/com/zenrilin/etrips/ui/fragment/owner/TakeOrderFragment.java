/*
 * Shows the signed-in owner's single car and lets them add it, delete it, or switch whether it
 * takes orders, handing every network action to a CarPresenter. On each start the fragment reads
 * the App-Token from the ETrips preferences and, when one is present, asks the presenter for the
 * profile and the car. The presenter answers through the HomeView callbacks, which store the
 * profile, fill the car panel and set carId and hasCar. The two PopupWindows are built once in
 * initView, and their button clicks come back to onClick, which uses those stored values. An empty
 * token makes every guarded action show the re-login snackbar instead.
 */
package com.zenrilin.etrips.ui.fragment.owner;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;
import com.zenrilin.etrips.presenter.CarPresenter;
import com.zenrilin.etrips.ui.fragment.BasePresenterFragment;
import com.zenrilin.etrips.ui.view.HomeView;
import com.zenrilin.etrips.utils.ImageLoader;

public class TakeOrderFragment extends BasePresenterFragment<CarPresenter> implements View.OnClickListener, HomeView{

    @BindView(R.id.fragment_take_order) LinearLayout fragment_take_order;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.ll_add_car) LinearLayout ll_add_car;
    @BindView(R.id.ll_show_car) LinearLayout ll_show_car;
    @BindView(R.id.tv_car_plate) TextView tv_car_plate;
    @BindView(R.id.tv_car_brand) TextView tv_car_brand;
    @BindView(R.id.tv_car_type) TextView tv_car_type;
    @BindView(R.id.tv_car_status) TextView tv_car_status;
    @BindView(R.id.tv_car_check) TextView tv_car_check;
    @BindView(R.id.tv_car_online_status) TextView tv_car_online_status;
    @BindView(R.id.iv_take_order_car_img) ImageView iv_take_order_car_img;

    /**
     * Single handler for the four panel buttons, wired by the generated binding class. Adding a
     * car needs a token and a loaded profile whose real-name status is exactly "1"; an empty or
     * other status shows the real-auth snackbar. Deleting is refused unless hasCar is set, and
     * showCarData clears hasCar while the car has an order.
     */
    @OnClick({R.id.tv_add_car,R.id.tv_car_check,R.id.tv_car_online_status,R.id.tv_delete_car})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tv_add_car://新增车辆
                if (TextUtils.isEmpty(appToken)) {
                    showLoading();
                } else {
                    // profile stays null until showProfileData runs, so tapping add before the
                    // profile has loaded does nothing at all.
                    if (profile != null) {
                        if(!TextUtils.isEmpty(profile.getRealNameAuthStatus())){
                            if("1".equals(profile.getRealNameAuthStatus())){
                                presenter.goRentAuth();
                            } else {
                                showStatusCode(R.string.real_auth_first);
                            }
                        } else {
                            showStatusCode(R.string.real_auth_first);
                        }
                    }
                }
                break;
            case R.id.tv_car_check://附近检车
                presenter.goOwnerRent();
                break;
            case R.id.tv_car_online_status://切换接单状态
                if (TextUtils.isEmpty(appToken)) {
                    showLoading();
                } else {
                    showStatusPopup(fragment_take_order);
                }
                break;
            case R.id.tv_delete_car://删除车辆
                if(hasCar){
                    showDeletePopup(fragment_take_order);
                } else {
                    showMessage("抱歉,当前状态不允许删除车辆");
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_order;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view and is started at once; every other method
        // here assumes it exists.
        presenter = new CarPresenter(getActivity(), this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int resId) {
        Snackbar.make(fragment_take_order, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(fragment_take_order, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows a long snackbar asking the user to log in again, with an action that routes to login
     * through the presenter. Every guarded action calls this when appToken is empty.
     */
    @Override
    public void showLoading() {
        Snackbar.make(fragment_take_order, R.string.outofdate_relogin, Snackbar.LENGTH_LONG).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.goLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(getActivity(), R.color.green)).show();
    }

    /**
     * Id of the last car passed to showCarData. It is sent with deleteItem and stays null until a
     * car arrives.
     */
    private String carId;
    /**
     * Fills the car panel from the presenter's result, or shows the add-car panel for null. Both
     * action buttons are hidden first and reshown per branch. With approval status "1" the online
     * toggle appears, and a non-empty orderId marks the car as rented, shows the check button and
     * clears hasCar so deletion is refused. Example: status "1", no order and onlineStatus "3"
     * shows the online label; any other onlineStatus, empty included, shows the stopped label.
     */
    @Override
    public void showCarData(CarDataVo carDataVo) {
        if(carDataVo != null) {
            hasCar = true;
            ll_add_car.setVisibility(View.GONE);
            ll_show_car.setVisibility(View.VISIBLE);
            tv_car_plate.setText(carDataVo.getPlateNo());
            carId = carDataVo.getId();
            // Gearbox code "1" maps to the automatic label and "2" to manual. Other codes leave it
            // empty, so model "X" with code "9" displays "X " with a trailing space.
            String gearbox = "";
            if(!TextUtils.isEmpty(carDataVo.getGearbox())) {
                if("1".equals(carDataVo.getGearbox())) {
                    gearbox = "自动";
                } else if("2".equals(carDataVo.getGearbox())) {
                    gearbox = "手动";
                }
            }
            tv_car_type.setText(carDataVo.getModel() + " " + gearbox);
            tv_car_brand.setText(carDataVo.getBrand());
            tv_car_check.setVisibility(View.INVISIBLE);
            tv_car_online_status.setVisibility(View.INVISIBLE);
            // An authStatus2 other than empty, "0", "1" or "2" leaves the status text unchanged
            // from any earlier call.
            if(TextUtils.isEmpty(carDataVo.getAuthStatus2())) {
                showMessage("信息缺失,请稍后重试...");
            } else if("0".equals(carDataVo.getAuthStatus2())){
                tv_car_status.setText("等待审核");
            } else if("1".equals(carDataVo.getAuthStatus2())) {
                tv_car_online_status.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(carDataVo.getOrderId())) {
                    if (TextUtils.isEmpty(carDataVo.getOnlineStatus())) {
                        tv_car_status.setText("停止接单");
                    } else if ("1".equals(carDataVo.getOnlineStatus())) {
                        tv_car_status.setText("停止接单");
                    } else if ("3".equals(carDataVo.getOnlineStatus())) {
                        tv_car_status.setText("租车在线");
                    } else {
                        tv_car_status.setText("停止接单");
                    }
                } else {
                    hasCar = false;
                    tv_car_status.setText("出租中");
                    tv_car_check.setVisibility(View.VISIBLE);
                }
            } else if("2".equals(carDataVo.getAuthStatus2())) {
                tv_car_status.setText("租车认证失败,请联系客服");
            }

            // Only the first image is loaded; with no images the view keeps whatever it showed
            // before.
            if(carDataVo.getImgs() != null && carDataVo.getImgs().size() > 0) {
                ImageLoader.loadImage(getActivity(), carDataVo.getImgs().get(0).getImgUrl(), iv_take_order_car_img);
            }
        } else {
            ll_add_car.setVisibility(View.VISIBLE);
            ll_show_car.setVisibility(View.GONE);
        }
    }

    /**
     * Read from preferences in onStart; empty means no login, and the guarded actions check for
     * that.
     */
    private String appToken;
    private ProfileDataVo profile;
    @Override
    public void showProfileData(ProfileDataVo profile) {
        this.profile = profile;
    }

    /**
     * Asks the presenter to reload the car with the stored token, so the panel refreshes whenever
     * this callback fires.
     */
    @Override
    public void hideLoading() {
        presenter.loadCar(appToken);
    }

    private PopupWindow statusPopup = null;
    private PopupWindow deletePopup = null;
    /**
     * Status code sent on confirm. It starts at "1", the offline code, and changes only when a
     * radio button is checked. It is not reset when the popup reopens, so confirming without
     * touching the group resends the last choice.
     */
    private String selectedStatus = "1";//默认1
    private RadioGroup statusGroup;
    @Override
    public void initView() {
        tv_title.setText(R.string.app_name);

        initPopups();
    }

    /**
     * True once a car is shown and not rented; it gates the delete popup in operate.
     */
    private boolean hasCar = false;
    /**
     * Builds both popups once, focusable and dismissible by outside touches. Each dismiss listener
     * restores full window alpha and clears the dim flag, undoing showStatusPopup or
     * showDeletePopup however the popup closes. Their buttons call this fragment's onClick.
     */
    private void initPopups() {
        View statusPopupView = View.inflate(getActivity(), R.layout.dialog_car_status, null);
        statusPopup = new PopupWindow(statusPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusPopup.setTouchable(true);
        statusPopup.setFocusable(true);
        statusPopup.setOutsideTouchable(true);
        statusPopup.update();
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if (statusPopupView != null) {
            statusGroup = (RadioGroup) statusPopupView.findViewById(R.id.rg_dialog_car_status);
            statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Codes sent to updateCarOnlineStatus: "1" for offline, "3" for online.
                    switch (checkedId) {
                        case R.id.rb_dialog_car_status_offline:
                            selectedStatus = "1";
                            break;
                        case R.id.rb_dialog_car_status_online:
                            selectedStatus = "3";
                            break;
                    }
                }
            });

            statusPopupView.findViewById(R.id.tv_dialog_car_status_cancel).setOnClickListener(this);
            statusPopupView.findViewById(R.id.tv_dialog_car_status_confirm).setOnClickListener(this);
        }

        View deletePopupView = View.inflate(getActivity(), R.layout.dialog_delete_notice, null);
        deletePopup = new PopupWindow(deletePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deletePopup.setTouchable(true);
        deletePopup.setFocusable(true);
        deletePopup.setOutsideTouchable(true);
        deletePopup.update();
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if(deletePopupView != null) {
            deletePopupView.findViewById(R.id.tv_dialog_delete_cancel).setOnClickListener(this);
            deletePopupView.findViewById(R.id.tv_dialog_delete_confirm).setOnClickListener(this);
        }
    }

    /**
     * Dims the activity window to 0.4 alpha before centring the popup over parent. The dismiss
     * listener set in initPopups reverses this.
     */
    private void showDeletePopup(View parent) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        deletePopup.showAtLocation(parent, Gravity.CENTER,0, 0);
    }

    private void showStatusPopup(View parent) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        statusPopup.showAtLocation(parent, Gravity.CENTER,0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * The token is re-read on every start, so a login made while the fragment was stopped is
     * picked up. With no token nothing is loaded, and the panels keep their layout defaults.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences sp = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = sp.getString("App-Token","");

        if (!TextUtils.isEmpty(appToken)) {
            presenter.loadProfile(appToken);
            presenter.loadCar(appToken);
        }
    }

    /**
     * Handles the popup buttons registered in initPopups. Confirming the delete sends carId, which
     * is null if no car has been shown yet. Each confirm and cancel dismisses its popup, even when
     * the delete falls back to the re-login snackbar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_car_status_confirm:
                presenter.updateCarOnlineStatus(appToken, selectedStatus);
                statusPopup.dismiss();
                break;
            case R.id.tv_dialog_car_status_cancel:
                statusPopup.dismiss();
                break;
            case R.id.tv_dialog_delete_confirm:
                if(TextUtils.isEmpty(appToken)){
                    showLoading();
                } else {
                    presenter.deleteItem(appToken, carId);
                }
                deletePopup.dismiss();
                break;
            case  R.id.tv_dialog_delete_cancel:
                deletePopup.dismiss();
                break;
        }
    }
}
