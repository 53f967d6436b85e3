/*
 * Covers the remote-control rental screens against a server shared by all tests: the park home
 * with its cars and rule pages, choosing another park, an order awaiting pickup, controlling and
 * returning a car, and reporting incidents. home() waits out the home page's rent-status check two
 * seconds after start; that check is what opens a pending order by itself. Each test ends by
 * cancelling or returning the car it rented, so later tests find the parks as before. shows,
 * emergency and submit bundle the repeated text checks, the opening of the incident page, and the
 * common description and submission.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.tk.ControlActivity;
import com.zenrilin.etrips.ui.activity.tk.EmergencyActivity;
import com.zenrilin.etrips.ui.activity.tk.OrderInfoActivity;
import com.zenrilin.etrips.ui.activity.tk.SiteActivity;
import com.zenrilin.etrips.ui.activity.tk.TKHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.confirmDialog;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.popupClick;
import static com.zenrilin.etrips.AppDriver.start;
import static com.zenrilin.etrips.AppDriver.takePhoto;
import static com.zenrilin.etrips.AppDriver.texts;
import static com.zenrilin.etrips.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 远程控车：停车场和场内的车、租车、待取车订单、控车、事故上报
 */
public class TkTest extends AppTest {

    @Test
    public void parksCarsRulesAndRent() {
        AppDriver.authedUser();
        TKHomeActivity home = home();
        // A logged-in user with no order sees the default park and its car.
        assertTrue(texts(home), texts(home).contains("科技园停车场") && texts(home).contains("北汽 EC180"));
        click(home, R.id.tv_home_rule);
        assertTrue(texts(AppDriver.next()).contains("计费规则"));
        click(home, R.id.tv_home_service_rule);
        assertTrue(texts(AppDriver.next()).contains("快租会员服务条款"));
        click(home, R.id.tv_rent_car);
        // Confirming the rent popup places an order and opens its details, whose plate must match
        // the one the server reports.
        popupClick(R.id.tv_dialog_rent_confirm);
        Activity info = AppDriver.next();
        assertTrue(info instanceof OrderInfoActivity);
        assertTrue(texts(info).contains(field(call("GET", "api/user/car"), "chepaiNO")));
        // Cancels so the car is free for the other tests.
        call("POST", "api/user/car?operate=cancel");
    }

    /**
     * Runs on an 800dp-tall screen, because getChildAt below reads laid-out rows and a
     * RecyclerView lays out only rows that fit.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void pickAParkAndHandItBack() {
        // 另一个用户租走了市民中心停车场唯一的车
        String other = AppDriver.authedUser();
        // With p3's car taken, the third park in the list has no car.
        call("POST", "api/user/car?operate=rent&carParkId=p3");
        AppDriver.newUser();
        TKHomeActivity home = home();
        click(home, R.id.tv_title);
        // Peeked before next() so the request intent is kept; it is needed to deliver the site
        // page's result back to home.
        ShadowActivity.IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        SiteActivity site = (SiteActivity) AppDriver.next();
        assertTrue(texts(site).contains("科技园停车场"));
        RecyclerView list = site.findViewById(R.id.rv_site);
        assertEquals(3, list.getAdapter().getItemCount());
        // 没车的停车场：登录的用户点"到车提醒"，对话框关上
        AppDriver.row(site, R.id.rv_site, 2).performClick();
        AppDriver.settle();
        Dialog noCar = ShadowDialog.getLatestDialog();
        noCar.findViewById(R.id.tv_dialog_nocar_set).performClick();
        assertFalse(noCar.isShowing());
        // The reminder must work for the logged-in user without an expired-login message.
        assertFalse(texts(site).contains("登录已过期"));
        // Selecting row 1 shows that park's address.
        list.getChildAt(1).performClick();
        AppDriver.settle();
        assertTrue(texts(site).contains("深圳市南山区文心五路"));
        click(site, R.id.tv_site_confirm);
        // Hands the site page's result code and data to home as the answer to the peeked request.
        shadowOf(home).receiveResult(asked.intent, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        AppDriver.settle();
        assertTrue(texts(home).contains("海岸城停车场") && texts(home).contains("知豆 D2"));
        // Logs back in as the first user to cancel that rent and free p3's car.
        AppDriver.logIn(other);
        call("POST", "api/user/car?operate=cancel");
    }

    @Test
    public void orderAwaitingPickUp() {
        AppDriver.authedUser();
        call("POST", "api/user/car?operate=rent&carParkId=p3");
        // home() waits the two seconds after which the pending order is found and its details
        // open.
        home();
        // 2 秒后检测到待取车订单，打开订单详情
        Activity info = AppDriver.next();
        assertTrue(info instanceof OrderInfoActivity);
        shows(info, "粤B0E304", "市民中心停车场", "14:");
        // Searching for the car only reports that a command was sent.
        click(info, R.id.ll_order_info_search);
        assertTrue(texts(info).contains("指令下发成功"));
        click(info, R.id.tv_order_info_server);
        // After two confirmations the app dials the service line with ACTION_CALL.
        confirmDialog();
        confirmDialog();
        Intent dial = AppDriver.nextIntent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(info, R.id.tv_order_info_cancel);
        // Cancelling closes the page and clears the server's order id.
        assertTrue(texts(info).contains("取消成功") && info.isFinishing());
        assertNull(field(call("GET", "api/user/car"), "orderId"));

        // Rents again to test using the order: after the statement is accepted, the details open
        // the control page and the server's status becomes 1.
        String orderId = field(call("POST", "api/user/car?operate=rent&carParkId=p3"), "orderId");
        info = start(OrderInfoActivity.class, "id", orderId);
        click(info, R.id.tv_order_info_use);
        popupClick(R.id.tv_dialog_statement_confirm);
        assertTrue(AppDriver.next() instanceof ControlActivity);
        assertEquals("1", field(call("GET", "api/user/car"), "status"));
        call("POST", "api/user/car?operate=return");
    }

    @Test
    public void controlTheCarThenReturnAndPay() {
        // 一秒内就离开的控车界面不再弹用车教程
        Robolectric.buildActivity(ControlActivity.class).setup().pause().stop().destroy();
        // Idling two seconds lets whatever that short-lived screen posted to the main looper run
        // out before the test below starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.authedUser();
        // Rents at p2 and starts using, so the control page has a car in use.
        String orderId = field(call("POST", "api/user/car?operate=rent&carParkId=p2"), "orderId");
        call("POST", "api/user/car?operate=startUsing");
        ControlActivity control = start(ControlActivity.class);
        shows(control, "粤B0E203", "车门已关", "防盗中");
        // 用车教程：勾选不再提示
        popupClick(R.id.cb_dialog_course_notice);
        // Ticking don't-show-again before confirming stores notice = false in the prefs.
        popupClick(R.id.tv_dialog_course_confirm);
        assertFalse(AppDriver.prefs().getBoolean("notice", true));
        // The unlock only reports the command as sent; the disarmed state shows after a refresh.
        click(control, R.id.ll_control_unlock);
        assertTrue(texts(control).contains("指令下发成功"));
        click(control, R.id.tbr_control_refresh);
        assertTrue(texts(control).contains("已撤防"));
        // After lock and find, a refresh shows the car armed again.
        click(control, R.id.ll_control_lock);
        click(control, R.id.ll_control_find);
        click(control, R.id.tbr_control_refresh);
        assertTrue(texts(control).contains("防盗中"));
        click(control, R.id.tv_control_statement);
        assertTrue(texts(AppDriver.next()).contains("用车手册"));
        // Returning after the tips opens the pay page with the order amount to two decimals.
        click(control, R.id.ll_return_car);
        popupClick(R.id.tv_dialog_return_tips_confirm);
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayActivity);
        String amount = field(call("GET", "api/v1/user/rents/" + orderId + "/pay"), "orderAmount");
        assertTrue(texts(pay).contains(String.format("¥ %.2f", Double.parseDouble(amount))));
    }

    @Test
    public void reportIncidentsWithPhotos() {
        // 还没登录、没有订单时，事故上报也能打开
        emergency(start(ControlActivity.class));
        AppDriver.authedUser();
        call("POST", "api/user/car?operate=rent&carParkId=p1");
        call("POST", "api/user/car?operate=startUsing");
        ControlActivity control = start(ControlActivity.class);
        // 单方事故
        EmergencyActivity report = emergency(control);
        // Submitting before the three overview photos asks for them.
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请上传现场全景照片"));
        takePhoto(report, R.id.iv_emergency_single_1);
        takePhoto(report, R.id.iv_emergency_single_2);
        takePhoto(report, R.id.iv_emergency_single_3);
        submit(report);
        // 双方协商
        report = emergency(control);
        // The two-party case needs the other party's name and phone and four photos.
        click(report, R.id.tv_emergency_handle_double);
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请输入对方姓名"));
        type(report, R.id.edt_emergency_name, "王五");
        type(report, R.id.edt_emergency_phone, "13900000899");
        takePhoto(report, R.id.iv_emergency_double_1);
        takePhoto(report, R.id.iv_emergency_double_2);
        takePhoto(report, R.id.iv_emergency_double_3);
        takePhoto(report, R.id.iv_emergency_double_4);
        submit(report);
        // 车辆故障
        report = emergency(control);
        // A car fault needs a fault type as well as the photo; tyre is chosen from the popup.
        click(report, R.id.ll_emergency_car);
        takePhoto(report, R.id.iv_emergency_car_other);
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请选择故障类型"));
        click(report, R.id.tbr_emergency_car_type);
        popupClick(R.id.tv_dialog_accident_tyre);
        submit(report);
        // 其他
        report = emergency(control);
        // The other case needs only one photo and the description.
        click(report, R.id.ll_emergency_other);
        takePhoto(report, R.id.iv_emergency_car_other);
        submit(report);
        // Returns the car so p1 is free again.
        call("POST", "api/user/car?operate=return");
    }

    /**
     * Checks each part in turn; a failure message carries the screen's full text.
     */
    private static void shows(Activity activity, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in " + texts(activity), texts(activity).contains(part));
        }
    }

    /** 打开租车主页，等它 2 秒后的租车状态检测也答复 */
    private static TKHomeActivity home() {
        // Starts the page, then advances the main looper two seconds so the delayed status check
        // runs, and settles its reply.
        TKHomeActivity home = start(TKHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.settle();
        return home;
    }

    private static EmergencyActivity emergency(ControlActivity control) {
        click(control, R.id.ll_control_emergency);
        return (EmergencyActivity) AppDriver.next();
    }

    private static void submit(Activity report) {
        // Types the description every case needs, then submits; success must close the page and
        // leave no dialog showing.
        type(report, R.id.edt_emergency_des, "前保险杠刮擦");
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report), texts(report).contains("提交成功") && report.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
