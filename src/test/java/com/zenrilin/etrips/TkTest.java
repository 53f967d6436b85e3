package com.zenrilin.etrips;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.tk.ControlActivity;
import com.zenrilin.etrips.ui.activity.tk.EmergencyActivity;
import com.zenrilin.etrips.ui.activity.tk.OrderInfoActivity;
import com.zenrilin.etrips.ui.activity.tk.SiteActivity;
import com.zenrilin.etrips.ui.activity.tk.TKHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.texts;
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
    public void parksCarsRulesAndRent() throws Exception {
        user("13900000801");
        TKHomeActivity home = home();
        assertTrue(texts(home), texts(home).contains("科技园停车场") && texts(home).contains("北汽 EC180"));
        click(home, R.id.tv_home_rule);
        assertTrue(texts(AppDriver.next()).contains("计费规则"));
        click(home, R.id.tv_home_service_rule);
        assertTrue(texts(AppDriver.next()).contains("快租会员服务条款"));
        click(home, R.id.tv_rent_car);
        clickIn(home, "rentConfirmPopup", R.id.tv_dialog_rent_confirm);
        Activity info = AppDriver.next();
        assertTrue(info instanceof OrderInfoActivity);
        assertTrue(texts(info).contains(field(call("GET", "api/user/car"), "chepaiNO")));
        call("POST", "api/user/car?operate=cancel");
    }

    @Test
    public void rentingNeedsRealNameAuth() throws Exception {
        AppDriver.logIn("13900000802");
        TKHomeActivity home = home();
        click(home, R.id.tv_rent_car);
        clickIn(home, "rentConfirmPopup", R.id.tv_dialog_rent_confirm);
        assertTrue(texts(home).contains("请先完成实名认证"));
        assertNull(AppDriver.next());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void pickAParkAndHandItBack() {
        TKHomeActivity home = home();
        click(home, R.id.tv_title);
        ShadowActivity.IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        SiteActivity site = (SiteActivity) AppDriver.next();
        assertTrue(texts(site).contains("科技园停车场"));
        RecyclerView list = site.findViewById(R.id.rv_site);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        AppDriver.settle();
        assertTrue(texts(site).contains("深圳市南山区文心五路"));
        click(site, R.id.tv_site_confirm);
        shadowOf(home).receiveResult(asked.intent, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        AppDriver.settle();
        assertTrue(texts(home).contains("海岸城停车场") && texts(home).contains("知豆 D2"));
    }

    @Test
    public void orderAwaitingPickUp() throws Exception {
        user("13900000803");
        call("POST", "api/user/car?operate=rent&carParkId=p3");
        home();
        // 2 秒后检测到待取车订单，打开订单详情
        Activity info = AppDriver.next();
        assertTrue(info instanceof OrderInfoActivity);
        shows(info, "粤B0E304", "市民中心停车场", "14:");
        click(info, R.id.ll_order_info_search);
        assertTrue(texts(info).contains("指令下发成功"));
        click(info, R.id.tv_order_info_server);
        confirmDialog();
        confirmDialog();
        Intent dial;
        do {
            dial = shadowOf(AppDriver.app()).getNextStartedActivity();
        } while (!Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(info, R.id.tv_order_info_cancel);
        assertTrue(texts(info).contains("取消成功") && info.isFinishing());
        assertNull(field(call("GET", "api/user/car"), "orderId"));

        String orderId = field(call("POST", "api/user/car?operate=rent&carParkId=p3"), "orderId");
        info = AppDriver.start(new Intent(AppDriver.app(), OrderInfoActivity.class).putExtra("id", orderId));
        click(info, R.id.tv_order_info_use);
        clickIn(info, "statementPopup", R.id.tv_dialog_statement_confirm);
        assertTrue(AppDriver.next() instanceof ControlActivity);
        assertEquals("1", field(call("GET", "api/user/car"), "status"));
        call("POST", "api/user/car?operate=return");
    }

    @Test
    public void controlTheCarThenReturnAndPay() throws Exception {
        user("13900000804");
        String orderId = field(call("POST", "api/user/car?operate=rent&carParkId=p2"), "orderId");
        call("POST", "api/user/car?operate=startUsing");
        ControlActivity control = open(ControlActivity.class);
        shows(control, "粤B0E203", "车门已关", "防盗中");
        // 用车教程：勾选不再提示
        clickIn(control, "courseDialog", R.id.cb_dialog_course_notice);
        clickIn(control, "courseDialog", R.id.tv_dialog_course_confirm);
        assertFalse(AppDriver.app().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getBoolean("notice", true));
        click(control, R.id.ll_control_unlock);
        assertTrue(texts(control).contains("指令下发成功"));
        click(control, R.id.tbr_control_refresh);
        assertTrue(texts(control).contains("已撤防"));
        click(control, R.id.ll_control_lock);
        click(control, R.id.ll_control_find);
        click(control, R.id.tbr_control_refresh);
        assertTrue(texts(control).contains("防盗中"));
        click(control, R.id.tv_control_statement);
        assertTrue(texts(AppDriver.next()).contains("用车手册"));
        click(control, R.id.ll_return_car);
        clickIn(control, "returnTipsDialog", R.id.tv_dialog_return_tips_confirm);
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayActivity);
        String amount = field(call("GET", "api/v1/user/rents/" + orderId + "/pay"), "orderAmount");
        assertTrue(texts(pay).contains(String.format("¥ %.2f", Double.parseDouble(amount))));
    }

    @Test
    public void reportIncidentsWithPhotos() throws Exception {
        user("13900000805");
        call("POST", "api/user/car?operate=rent&carParkId=p1");
        call("POST", "api/user/car?operate=startUsing");
        ControlActivity control = open(ControlActivity.class);
        // 单方事故
        EmergencyActivity report = emergency(control);
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请上传现场全景照片"));
        photo(report, R.id.iv_emergency_single_1);
        photo(report, R.id.iv_emergency_single_2);
        photo(report, R.id.iv_emergency_single_3);
        submit(report);
        // 双方协商
        report = emergency(control);
        click(report, R.id.tv_emergency_handle_double);
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请输入对方姓名"));
        ((EditText) report.findViewById(R.id.edt_emergency_name)).setText("王五");
        ((EditText) report.findViewById(R.id.edt_emergency_phone)).setText("13900000899");
        photo(report, R.id.iv_emergency_double_1);
        photo(report, R.id.iv_emergency_double_2);
        photo(report, R.id.iv_emergency_double_3);
        photo(report, R.id.iv_emergency_double_4);
        submit(report);
        // 车辆故障
        report = emergency(control);
        click(report, R.id.ll_emergency_car);
        photo(report, R.id.iv_emergency_car_other);
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report).contains("请选择故障类型"));
        click(report, R.id.tbr_emergency_car_type);
        clickIn(report, "accidentTypePopup", R.id.tv_dialog_accident_tyre);
        submit(report);
        // 其他
        report = emergency(control);
        click(report, R.id.ll_emergency_other);
        photo(report, R.id.iv_emergency_car_other);
        submit(report);
        call("POST", "api/user/car?operate=return");
    }

    /** 登录并完成实名认证（租车要求） */
    private static void user(String mobile) {
        AppDriver.logIn(mobile);
        call("PUT", "api/v1/user/action/real-name-auth?realName=Li&idCardNo=110101199001011234"
                + "&drivingLicenseNo=D1&idCardImg1=a&idCardImg2=b&drivingLicenseImg=c");
    }

    private static void shows(Activity activity, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in " + texts(activity), texts(activity).contains(part));
        }
    }

    /** 打开租车主页，等它 2 秒后的租车状态检测也答复 */
    private static TKHomeActivity home() {
        TKHomeActivity home = open(TKHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.settle();
        return home;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return AppDriver.start(new Intent(AppDriver.app(), cls));
    }

    private static EmergencyActivity emergency(ControlActivity control) {
        click(control, R.id.ll_control_emergency);
        return (EmergencyActivity) AppDriver.next();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** 点界面弹出框（字段名 popup）里的控件 */
    private static void clickIn(Activity activity, String popup, int id) throws Exception {
        Field f = activity.getClass().getDeclaredField(popup);
        f.setAccessible(true);
        PopupWindow window = (PopupWindow) f.get(activity);
        assertTrue(popup, window.isShowing());
        window.getContentView().findViewById(id).performClick();
        AppDriver.settle();
    }

    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** 拍一张照片：选"拍照"，相机交回缩略图，上传答复后加载框关闭 */
    private static void photo(Activity activity, int id) throws Exception {
        click(activity, id);
        clickIn(activity, "photoPopup", R.id.tv_dialog_take_photo);
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, shot);
        AppDriver.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void submit(Activity report) {
        ((EditText) report.findViewById(R.id.edt_emergency_des)).setText("前保险杠刮擦");
        click(report, R.id.tv_emergency_submit);
        assertTrue(texts(report), texts(report).contains("提交成功") && report.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
