package com.zenrilin.etrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenrilin.etrips.model.SortModel;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.car.CarCommentsActivity;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.CarListActivity;
import com.zenrilin.etrips.ui.activity.car.QuickRentActivity;
import com.zenrilin.etrips.ui.activity.car.ReportActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;
import com.zenrilin.etrips.ui.activity.store.StoreDtlActivity;
import com.zenrilin.etrips.utils.VersionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 租车人找车：首页各页、选城市、门店、搜车、快速租车、车辆详情和车主评价、占位界面 */
public class RenterFindTest extends AppTest {

    @Test
    public void theTabsSwitchAndTheRenterHomeIsRemembered() {
        prefs().edit().putBoolean("owner", true).commit();
        HomeActivity home = AppDriver.start(new Intent(AppDriver.app(), HomeActivity.class));
        assertFalse(prefs().getBoolean("owner", true));
        assertTrue(tab(home, R.id.tv_order).contains("我的订单"));
        // 订单页自己收到定位权限的结果，开始定位并存下位置
        assertTrue(prefs().contains("lat"));
        assertTrue(tab(home, R.id.tv_store).contains("Km"));
        assertTrue(tab(home, R.id.tv_mine).contains("切换为车主"));
        assertTrue(tab(home, R.id.tv_car).contains("快速租车"));
        // 付款界面写下 fragmenttype=order，回到首页时选中订单页
        prefs().edit().putString("fragmenttype", "order").commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        AppDriver.settle();
        assertTrue(AppDriver.texts(home).contains("我的订单"));
    }

    @Test
    public void theTabsStillSwitchAfterTheHomeIsRecreated() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppDriver.settle();
        // 重建时旧的各页被换掉，解绑的应是它们自己的视图，首页的底栏还能点
        controller.recreate();
        assertTrue(tab(controller.get(), R.id.tv_store).contains("南山科技园店"));
    }

    @Test
    public void pickingACityLoadsItsCarsAndACurrentRentalIsAnnounced() {
        renter("13800000002");
        rent("c9");
        HomeActivity home = launchHome();
        home.findViewById(R.id.tbr_select_city).performClick();
        Activity cities = AppDriver.next();
        ListView list = cities.findViewById(R.id.lv_select_city);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("深圳市".equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        shadowOf(home).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), null);
        AppDriver.settle();
        String cars = AppDriver.texts(home);
        assertTrue(cars.contains("丰田 卡罗拉") && !cars.contains("奥迪"));
        tap(home, R.id.tv_car_touring);
        PopupWindow touring = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(touring.isShowing());
        touring.getContentView().findViewById(R.id.tv_dialog_notice_confirm).performClick();
        assertFalse(touring.isShowing());
        click(home, "丰田 卡罗拉");
        assertTrue(AppDriver.texts(AppDriver.next()).contains("丰田卡罗拉1.6自动档"));

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有正在进行的订单,是否前往查看?", shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof CurrentRentActivity);
    }

    @Test
    public void outletsNearMeOpenTheirCarsAndACarsDetail() {
        HomeActivity home = launchHome();
        String outlets = tab(home, R.id.tv_store);
        assertTrue(outlets, outlets.contains("福田会展中心店 | 深圳市福田区福华三路 | 1101.72 Km"));
        click(home, "福田会展中心店");
        StoreDtlActivity store = (StoreDtlActivity) AppDriver.next();
        String cars = AppDriver.texts(store);
        assertTrue(cars.contains("别克 GL8") && !cars.contains("丰田"));
        click(store, "别克 GL8");
        assertTrue(AppDriver.texts(AppDriver.next()).contains("别克GL82.4自动档"));
    }

    @Test
    public void carsByUsageEnergyTypeAndTheQuickRentForm() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.tv_car_wedding).performClick();
        String wedding = AppDriver.texts(AppDriver.next());
        assertTrue(wedding.contains("奔驰E300L") && !wedding.contains("丰田卡罗拉"));
        home.findViewById(R.id.tv_car_find_car).performClick();
        String electric = AppDriver.texts(AppDriver.next());
        assertTrue(electric.contains("比亚迪秦EV") && !electric.contains("奔驰E300L"));

        home.findViewById(R.id.tv_car_quick_rent).performClick();
        QuickRentActivity form = (QuickRentActivity) AppDriver.next();
        tap(form, R.id.tv_quick_rent_type2);
        form.findViewById(R.id.cb_quick_rent_3).performClick();
        View range = form.findViewById(R.id.rsb_quick_rent_range);
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, range.getWidth(), 0, 0));
        pickDate(form, R.id.tv_quick_rent_pickup_time, 1);
        pickDate(form, R.id.tv_quick_rent_return_time, 3);
        assertTrue(AppDriver.texts(form).contains("不限"));
        tap(form, R.id.tv_quick_rent_submit);
        Activity found = AppDriver.next();
        String suvs = AppDriver.texts(found);
        assertTrue(suvs, suvs.contains("本田CR-V") && !suvs.contains("丰田卡罗拉"));
        click(found, "本田CR-V");
        assertTrue(AppDriver.next() instanceof CarDtlActivity);
    }

    @Test
    public void aCarsDetailShowsItsPlacePhotosAndTheOwnersComments() throws Exception {
        renter("13800000005");
        String rent = rent("c1");
        AppDriver.server().markPaid(rent);
        AppDriver.call("PUT", "api/v1/user/rent/action/pick-up?frontBefore=1&backBefore=1&leftBefore=1"
                + "&rightBefore=1&interiorBefore=1&tyreBefore=1&tankBefore=1&mileageBefore=100");
        AppDriver.call("PUT", "api/v1/user/rent/action/arrive?destinationAddress=x&arriveTime="
                + new SimpleDateFormat("yyyy-MM-dd'%20'HH:mm:ss").format(new Date()));
        AppDriver.call("POST", "api/v1/user/rents/" + rent + "/comments?rank=4&comment=%E8%BD%A6%E5%BE%88%E5%B9%B2%E5%87%80");

        CarDtlActivity detail = AppDriver.start(new Intent(AppDriver.app(), CarDtlActivity.class).putExtra("id", "c1"));
        String texts = AppDriver.texts(detail);
        assertTrue(texts, texts.contains("1 次出租") && texts.contains("共 1 条评价") && texts.contains("南山科技园店"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icv_car_dtl_imgs).getVisibility());
        BaiduMap map = ((MapView) detail.findViewById(R.id.mv_car_dtl_location)).getMap();
        LatLng marker = (LatLng) read(((List<?>) read(map, "overlays")).get(0), "position");
        assertEquals(22.540, marker.latitude, 1e-9);
        assertEquals(113.953, marker.longitude, 1e-9);

        detail.findViewById(R.id.ll_car_dtl_car_comments).performClick();
        Activity comments = AppDriver.next();
        assertTrue(comments instanceof CarCommentsActivity);
        assertTrue(AppDriver.texts(comments).contains("138****0005 | 4 | 车很干净"));
    }

    @Test
    public void thePlaceholderScreensOpen() {
        ActivityController<CarListActivity> list = Robolectric.buildActivity(CarListActivity.class).setup();
        assertTrue(AppDriver.texts(list.get()).contains("车辆列表"));
        list.get().findViewById(R.id.ll_car_list_item).performClick();
        // 占位的一行没有车辆：详情页提示数据丢失后关闭
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof CarDtlActivity && detail.isFinishing());
        list.get().findViewById(R.id.iv_back).performClick();
        assertTrue(list.get().isFinishing());
        // 销毁时不再在解绑之后重跑界面设置
        list.pause().stop().destroy();
        Activity report = AppDriver.start(new Intent(AppDriver.app(), ReportActivity.class));
        assertTrue(AppDriver.texts(report).contains("问题上报"));
    }

    private static SharedPreferences prefs() {
        return AppDriver.app().getSharedPreferences("ETrips", 0);
    }

    private static HomeActivity launchHome() {
        VersionUtils.put(AppDriver.app(), BuildConfig.VERSION_NAME, true);
        AppDriver.launch();
        return (HomeActivity) AppDriver.next();
    }

    /** 登录并通过实名认证 */
    private static void renter(String mobile) {
        AppDriver.logIn(mobile);
        AppDriver.call("PUT", "api/v1/user/action/real-name-auth?realName=a&idCardNo=110101199001011234"
                + "&drivingLicenseNo=1&idCardImg1=a&idCardImg2=b&drivingLicenseImg=c");
    }

    /** 在服务端替身上租一天车，返回订单号 */
    private static String rent(String carId) {
        return AppDriver.field(AppDriver.call("POST", "api/v1/user/rents/cars/" + carId
                + "/action/rent?pickUpTime=2030-01-01%2010:00:00&arriveTime=2030-01-02%2010:00:00"), "id");
    }

    private static String tab(HomeActivity home, int tabId) {
        tap(home, tabId);
        return AppDriver.texts(home);
    }

    /** 点一下再让主线程跑完（ButterKnife 的点击防抖要到下一轮才放开） */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** 点显示这段文字的那一行（或轮播页） */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 在日期框里选 2030 年 1 月的某一天 */
    private static void pickDate(Activity activity, int id, int day) {
        tap(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2030, 0, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Object read(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
