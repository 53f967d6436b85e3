/*
 * Home car-rental screen that turns the stored location into a city id and shows rentable cars for
 * that city. On each start it reads the token, province and city from the "ETrips" preferences and
 * asks RentPresenter for the region. The presenter answers through showTagList, whose last tag
 * becomes cityId, is saved as "cityid" and drives loadCars; the result arrives in
 * showUsableCarItemList and fills the car carousel. Picking a city in SelectCityActivity reloads
 * cityId from the same preferences and fetches the cars again. With a token it also asks for the
 * current rental and offers to open it, and a notice popup dims the window while it is shown.
 */
package com.zenrilin.etrips.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.RentPresenter;
import com.zenrilin.etrips.model.ADInfo;
import com.zenrilin.etrips.model.car.CarsDtlVo;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.ui.activity.SelectCityActivity;
import com.zenrilin.etrips.ui.view.RentOrderView;
import com.zenrilin.etrips.utils.ImageCycleView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.DialogUtils;
import com.zenrilin.etrips.utils.ImageLoader;
import com.zenrilin.etrips.utils.viewpager.CycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汽车
 */
public class CarFragment extends BasePresenterFragment<RentPresenter> implements
        View.OnClickListener, RentOrderView {
    @BindView(R.id.fragment_car)
    FrameLayout fragment_car;
    @BindView(R.id.cv_home_cars)
    CycleView cv_home_cars;
    @BindView(R.id.tv_car_location)
    TextView tv_car_location;
    @BindView(R.id.icv_car_bgs)
    ImageCycleView icv_car_bgs;

    /**
     * Request code matched in onActivityResult to recognise the result of the city picker.
     */
    private static final int REQUEST_SELECT_CITY = 1;//选择城市
    /**
     * Created in initView; showTagList writes through it, so region results must arrive after
     * initView has run.
     */
    private SharedPreferences.Editor editor;
    private String province;
    private String city;
    /**
     * City id that loadCars sends; it is set either from the last region tag or, after a city
     * pick, from the stored "cityid" preference.
     */
    private String cityId;
    private String token;

    /**
     * Backing list of the carousel; it is cleared and refilled on each car response, and the click
     * listener reads it at click time, so a position always refers to the latest data.
     */
    private List<CarsDtlVo> cars = new ArrayList<>();
    /**
     * Reused request map; loadCars clears it first so only its three keys are sent.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Built once in initView and reused each time the touring entry shows it.
     */
    private PopupWindow noticePopup = null;

    @OnClick({R.id.tbr_select_city, R.id.tv_car_find_car, R.id.tv_car_quick_rent,
            R.id.tv_car_touring, R.id.tv_car_wedding})
    void operate(View view) {
        // Dispatches the five views bound to this method; find-car and wedding both pass "2" to
        // the presenter, while touring shows the notice popup instead of navigating.
        switch (view.getId()) {
            case R.id.tbr_select_city:
                // The picked city comes back through onActivityResult under REQUEST_SELECT_CITY.
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class),
                        REQUEST_SELECT_CITY);
                break;
            case R.id.tv_car_find_car:
                presenter.goToCarResult("2");
                break;
            case R.id.tv_car_quick_rent:
                presenter.goToQuickRent();
                break;
            case R.id.tv_car_touring:
                showPopupWindow(fragment_car);
                break;
            case R.id.tv_car_wedding:
                presenter.goToCarResultWithTitle("2");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    protected void initPresenter() {
        presenter = new RentPresenter(getActivity(), this);
        presenter.start();
    }

    /**
     * Banner callbacks: URL images are loaded through ImageLoader, local ones are set from
     * resources, and clicks do nothing.
     */
    private ImageCycleView.ImageCycleListener bannerListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayUrlImage(String url, ImageView imageView) {
            ImageLoader.loadImage(getActivity(), url, imageView);
        }

        @Override
        public void displayResImage(int resId, ImageView imageView) {
            imageView.setImageResource(resId);
        }
    };

    @Override
    public void showStatusCode(int code) {
        // The int overload of Snackbar.make treats code as a string resource id.
        Snackbar.make(fragment_car, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(fragment_car, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        // Shows a long snackbar asking the user to log in, with a green action that opens login
        // through the presenter.
        Snackbar.make(fragment_car, R.string.login_first, Snackbar.LENGTH_LONG)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.green)).show();
    }

    @Override
    public void showUsableCarItemList(List<UsableCarItemVo> usableCarItemVos) {
        // Clears the previous cars so the carousel shows only this response.
        cars.clear();
        for (UsableCarItemVo usableCarItemVo : usableCarItemVos) {

            CarsDtlVo vo = new CarsDtlVo();
            // Only the first image is kept; a car with a null or empty image list gets no image
            // URL.
            if (usableCarItemVo.getImgs() != null && usableCarItemVo.getImgs().size() > 0) {
                vo.setImgUrl(usableCarItemVo.getImgs().get(0).getImgUrl());
            }
            // Caption joins brand and model with one space, e.g. brand "B" and model "M1" give "B
            // M1".
            vo.setDescribe(usableCarItemVo.getBrand() + " " + usableCarItemVo.getModel());
            vo.setId(usableCarItemVo.getId());
            // The shown price comes from getPrice2.
            vo.setPrice(usableCarItemVo.getPrice2());
            cars.add(vo);
        }
        cv_home_cars.setDataWithListener(cars, true, new CycleView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                presenter.goToCarDetail(cars.get(position).getId());
            }
        });
    }

    @Override
    public void showRentOrderItem(RentOrderItemVo orderItemVo) {
        // Null means there is no current rental and no dialog appears; otherwise confirming the
        // dialog leads to the current rental.
        if (null != orderItemVo) {
            DialogUtils.showConfirmDialog(getActivity(), R.string.warm_tips, R.string.go_2_rent_order, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.goToCurrentRent();
                }
            });
        }
    }

    @Override
    public void showTagList(List<String> tags) {
        // Null or empty tags leave cityId unchanged and load nothing.
        if (tags != null && tags.size() > 0) {
            // The last tag is taken as the city id, e.g. tags ["11", "1101"] give cityId "1101".
            cityId = tags.get(tags.size() - 1);
            editor.putString("cityid", cityId);
            // commit writes synchronously, so the stored "cityid" is in place before the car
            // request goes out.
            editor.commit();
            loadCars();
        }
    }

    private void loadCars() {
        requestParams.clear();
        requestParams.put("cityId", cityId);
        // Always asks for the first page of 20 cars; no further pages are requested here.
        requestParams.put("page", "1");
        requestParams.put("pageSize", "20");
        presenter.loadUsableCars(requestParams);
    }

    @Override
    public void initView() {
        cv_home_cars.setIsHasWheel(true);
        cv_home_cars.setCycle(false);

        // Same "ETrips" preferences file that onStart and onActivityResult read.
        editor = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
        //弹窗
        initNoticePopup();
        //横幅广告
        List<ADInfo> bannerList = new ArrayList<>();
        int[] bannerImgs = {R.mipmap.ic_home_bg1, R.mipmap.ic_home_bg2, R.mipmap.ic_home_bg3};
        // Three local banner images; the loop bound matches the length of bannerImgs.
        for (int i = 0; i < 3; i++) {
            ADInfo info = new ADInfo();
            info.setResId(bannerImgs[i]);
            bannerList.add(info);
        }
        icv_car_bgs.setImageData(bannerList, bannerListener);
    }

    private void initNoticePopup() {
        View popupDialog = View.inflate(getActivity(), R.layout.dialog_notice, null);
        // The popup is 300dp wide, converted to pixels for the screen density, and as tall as its
        // content.
        noticePopup = new PopupWindow(popupDialog, DensityUtils.dpToPx(getActivity(), 300f)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        noticePopup.setTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it, which
        // runs the dismiss listener below.
        noticePopup.setFocusable(true);
        noticePopup.setOutsideTouchable(true);
        noticePopup.update();
        noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from showPopupWindow by restoring full opacity and clearing
                // the dim flag, whether the popup closed by its confirm button or by an outside
                // tap.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        if (null != popupDialog) {
            // The confirm button routes to this fragment's onClick, which dismisses the popup.
            popupDialog.findViewById(R.id.tv_dialog_notice_confirm).setOnClickListener(this);
        }
    }

    private void showPopupWindow(View view) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 40% opacity before showing; the dismiss listener restores
        // it.
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        // Centred over the whole fragment layout with no offset.
        noticePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view hierarchy is destroyed, pairing with the start call
        // in initPresenter.
        presenter.detach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preferences are re-read on every start so values changed while this screen was hidden
        // are picked up; missing keys read as empty strings.
        token = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
        tv_car_location.setText(getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getString("city", ""));
        province = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getString("province", "");
        city = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getString("city", "");
        // Region query: none when the province is empty, the province alone when the city is
        // empty, else "province,city", e.g. "Zhejiang" and "Hangzhou" give "Zhejiang,Hangzhou".
        if (!TextUtils.isEmpty(province)) {
            if (TextUtils.isEmpty(city)) {
                presenter.loadRegion(province);
            } else {
                presenter.loadRegion(province + "," + city);
            }
        }
        // Only with a non-empty token is the current rental requested; the answer comes back
        // through showRentOrderItem.
        if (!TextUtils.isEmpty(token)) {
            presenter.loadCurrentRent(token);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment_car.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_CITY:
                if (resultCode == Activity.RESULT_OK) {
                    // The city id is read from preferences, not from the result Intent; a missing
                    // key yields "" and loadCars still runs with it.
                    cityId = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                            .getString("cityid", "");
                    loadCars();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_notice_confirm:
                // Only the notice popup's confirm button is registered with this listener.
                noticePopup.dismiss();
                break;
        }
    }
}
