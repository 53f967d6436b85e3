/*
 * Robolectric tests that walk a renter through finding a car: the home tabs, the city picker,
 * outlets near the device, cars by category and the quick-rent form, a car's detail with its map
 * marker and comments, and the placeholder screens. Each test first sets up state through
 * AppDriver (device location, a logged-in user, rentals, shared preferences) and then launches a
 * screen. It clicks views as a user would and checks the joined screen texts against values read
 * back from the server API with call and field. Small helpers click tabs and text rows, fill date
 * dialogs and read private fields by reflection.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 租车人找车：首页各页、选城市、门店、搜车、快速租车、车辆详情和车主评价、占位界面 */
public class RenterFindTest extends AppTest {

    @Test
    public void theTabsSwitchAndTheRenterHomeIsRemembered() {
        // Gives the device a position before the home starts, so the order tab has a location to
        // store once its permission result arrives.
        AppDriver.locate();
        // Seeding owner=true lets the next assertion show that starting the home resets the flag;
        // since the fallback default is true, only a stored false passes.
        prefs().edit().putBoolean("owner", true).commit();
        HomeActivity home = AppDriver.start(HomeActivity.class);
        assertFalse(prefs().getBoolean("owner", true));
        assertTrue(tab(home, R.id.tv_order).contains("我的订单"));
        // 订单页自己收到定位权限的结果，开始定位并存下设备的位置
        assertEquals(String.valueOf(AppDriver.LAT), prefs().getString("lat", ""));
        assertTrue(tab(home, R.id.tv_store).contains("Km"));
        assertTrue(tab(home, R.id.tv_mine).contains("切换为车主"));
        assertTrue(tab(home, R.id.tv_car).contains("快速租车"));
        // 付款界面写下 fragmenttype=order，回到首页时选中订单页
        prefs().edit().putString("fragmenttype", "order").commit();
        // onRestart is where the home reads fragmenttype; settle lets the posted work finish
        // before the texts are read.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        AppDriver.settle();
        assertTrue(AppDriver.texts(home).contains("我的订单"));
    }

    @Test
    public void theTabsStillSwitchAfterTheHomeIsRecreated() {
        // setup runs create, start and resume, and settle flushes the first loads so recreate
        // replaces fully built tab pages.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppDriver.settle();
        // 重建时旧的各页被换掉，解绑的应是它们自己的视图，首页的底栏还能点
        controller.recreate();
        // The outlet name only shows if the click after recreation reached a live store page.
        assertTrue(tab(controller.get(), R.id.tv_store).contains("南山科技园店"));
    }

    @Test
    public void pickingACityLoadsItsCarsAndACurrentRentalIsAnnounced() {
        AppDriver.authedUser();
        // An ongoing rental of c6 is what later makes the app raise the current-rental notice.
        AppDriver.rent("c6");
        HomeActivity home = (HomeActivity) AppDriver.launchInstalled();
        home.findViewById(R.id.tbr_select_city).performClick();
        Activity cities = AppDriver.next();
        ListView list = cities.findViewById(R.id.lv_select_city);
        // Finds the city by its SortModel name rather than by a fixed position in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("深圳市".equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Robolectric does not pass the picker's result back on its own; receiveResult matches it
        // to the home's request through the intent that started the picker, with no result data.
        shadowOf(home).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), null);
        AppDriver.settle();
        String cars = AppDriver.texts(home);
        assertTrue(cars.contains("丰田 卡罗拉") && !cars.contains("奥迪"));
        AppDriver.click(home, R.id.tv_car_touring);
        // The touring button shows a PopupWindow, taken here as the latest one the application
        // recorded.
        PopupWindow touring = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(touring.isShowing());
        touring.getContentView().findViewById(R.id.tv_dialog_notice_confirm).performClick();
        assertFalse(touring.isShowing());
        clickText(home, "丰田 卡罗拉");
        assertTrue(AppDriver.texts(AppDriver.next()).contains("丰田卡罗拉1.6自动档"));

        // The notice is raised by the rental seeded at the start; confirming it must open the
        // current rental screen.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有正在进行的订单,是否前往查看?", shadowOf(notice).getMessage().toString());
        AppDriver.confirmDialog();
        assertTrue(AppDriver.next() instanceof CurrentRentActivity);
        // Leaves the seeded rental cancelled on the server.
        call("PUT", "api/v1/user/rent/action/cancel");
    }

    @Test
    public void outletsNearMeOpenTheirCarsAndACarsDetail() {
        AppDriver.locate();
        HomeActivity home = (HomeActivity) AppDriver.launchInstalled();
        String outlets = tab(home, R.id.tv_store);
        // 距离由服务端按设备的位置算出
        String reply = call("GET", "api/v1/outlets?page=1&pageSize=20&latitude=" + AppDriver.LAT
                + "&longitude=" + AppDriver.LON);
        // Slicing the reply from the outlet's name makes field read that outlet's distance, not
        // the first in the list; if it were 3.2, the row must read "... | 3.2 Km".
        String distance = field(reply.substring(reply.indexOf("福田会展中心店")), "distance");
        assertTrue(outlets, outlets.contains("福田会展中心店 | 深圳市福田区福华三路 | " + distance + " Km"));
        clickText(home, "福田会展中心店");
        StoreDtlActivity store = (StoreDtlActivity) AppDriver.next();
        String cars = AppDriver.texts(store);
        assertTrue(cars.contains("别克 GL8") && !cars.contains("丰田"));
        clickText(store, "别克 GL8");
        assertTrue(AppDriver.texts(AppDriver.next()).contains("别克GL82.4自动档"));
    }

    @Test
    public void carsByUsageEnergyTypeAndTheQuickRentForm() {
        HomeActivity home = (HomeActivity) AppDriver.launchInstalled();
        home.findViewById(R.id.tv_car_wedding).performClick();
        String wedding = AppDriver.texts(AppDriver.next());
        assertTrue(wedding.contains("奔驰E300L") && !wedding.contains("丰田卡罗拉"));
        home.findViewById(R.id.tv_car_find_car).performClick();
        String electric = AppDriver.texts(AppDriver.next());
        assertTrue(electric.contains("比亚迪秦EV") && !electric.contains("奔驰E300L"));

        home.findViewById(R.id.tv_car_quick_rent).performClick();
        QuickRentActivity form = (QuickRentActivity) AppDriver.next();
        AppDriver.click(form, R.id.tv_quick_rent_type2);
        form.findViewById(R.id.cb_quick_rent_3).performClick();
        View range = form.findViewById(R.id.rsb_quick_rent_range);
        // A down event at x equal to the view's width and y 0 touches the far end of the range
        // bar.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, range.getWidth(), 0, 0));
        // Pickup one day ahead and return three days ahead keeps the return after the pickup.
        pickDate(form, R.id.tv_quick_rent_pickup_time, 1);
        pickDate(form, R.id.tv_quick_rent_return_time, 3);
        assertTrue(AppDriver.texts(form).contains("不限"));
        AppDriver.click(form, R.id.tv_quick_rent_submit);
        Activity found = AppDriver.next();
        String suvs = AppDriver.texts(found);
        // The submitted filters must keep one car in the results and drop another.
        assertTrue(suvs, suvs.contains("本田CR-V") && !suvs.contains("丰田卡罗拉"));
        clickText(found, "本田CR-V");
        assertTrue(AppDriver.next() instanceof CarDtlActivity);
    }

    @Test
    public void aCarsDetailShowsItsPlacePhotosAndTheOwnersComments() throws Exception {
        // 租车人租过这辆车、按时还车并留下评价
        AppDriver.authedUser();
        // Rents c1, marks it picked up on the server and returns it with arrive(0), so the rental
        // can take a comment.
        String rent = AppDriver.rent("c1");
        AppDriver.pickedUp(rent);
        AppDriver.arrive(0);
        // The rank 4 and the comment posted here are what the comments screen must show at the
        // end.
        call("POST", "api/v1/user/rents/" + rent + "/comments?rank=4&comment=%E8%BD%A6%E5%BE%88%E5%B9%B2%E5%87%80");

        CarDtlActivity detail = AppDriver.start(CarDtlActivity.class, "id", "c1");
        String car = call("GET", "api/v1/cars/c1");
        String texts = AppDriver.texts(detail);
        // Rental and comment counts are read from the car's server record, so the expected texts
        // follow whatever the server holds.
        assertTrue(texts, texts.contains(field(car, "orderCount") + " 次出租")
                && texts.contains("共 " + field(car, "commentCount") + " 条评价") && texts.contains("南山科技园店"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icv_car_dtl_imgs).getVisibility());
        BaiduMap map = ((MapView) detail.findViewById(R.id.mv_car_dtl_location)).getMap();
        // Reads the private overlays list of the map by reflection and takes the first overlay's
        // position as the pickup marker.
        LatLng marker = (LatLng) read(((List<?>) read(map, "overlays")).get(0), "position");
        // The 1e-9 tolerance compares the marker with the parsed server coordinates as doubles.
        assertEquals(Double.parseDouble(field(car, "pickUpLatitude")), marker.latitude, 1e-9);
        assertEquals(Double.parseDouble(field(car, "pickUpLongitude")), marker.longitude, 1e-9);

        detail.findViewById(R.id.ll_car_dtl_car_comments).performClick();
        Activity comments = AppDriver.next();
        assertTrue(comments instanceof CarCommentsActivity);
        // The comment row is expected under the logged-in user's userName from the server.
        String me = field(call("GET", "api/v1/user"), "userName");
        assertTrue(AppDriver.texts(comments).contains(me + " | 4 | 车很干净"));
    }

    @Test
    public void thePlaceholderScreensOpen() {
        ActivityController<CarListActivity> list = Robolectric.buildActivity(CarListActivity.class).setup();
        assertTrue(AppDriver.texts(list.get()).contains("车辆列表"));
        list.get().findViewById(R.id.ll_car_list_item).performClick();
        // 占位的一行没有车辆：详情页提示数据丢失后关闭
        Activity detail = AppDriver.next();
        // The detail opened from the placeholder row is already finishing by the time it is
        // checked.
        assertTrue(detail instanceof CarDtlActivity && detail.isFinishing());
        list.get().findViewById(R.id.iv_back).performClick();
        assertTrue(list.get().isFinishing());
        // 销毁时不再在解绑之后重跑界面设置
        list.pause().stop().destroy();
        Activity report = AppDriver.start(ReportActivity.class);
        assertTrue(AppDriver.texts(report).contains("问题上报"));
    }

    /**
     * Clicks a bottom tab and returns every text then on the home screen.
     */
    private static String tab(HomeActivity home, int tabId) {
        AppDriver.click(home, tabId);
        return AppDriver.texts(home);
    }

    /** 点显示这段文字的那一行（或轮播页） */
    private static void clickText(Activity activity, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), TextView.class, text);
        // Rows often set the listener on a parent layout instead of the TextView, so the walk
        // climbs until it finds a view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** 在日期框里选今天起 days 天后的那天 */
    private static void pickDate(Activity activity, int id, int days) {
        AppDriver.click(activity, id);
        Calendar day = Calendar.getInstance();
        // add rolls over month and year ends, so January 31 plus one day gives February 1.
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so the
        // value passes unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Object read(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
