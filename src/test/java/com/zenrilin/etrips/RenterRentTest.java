package com.zenrilin.etrips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车人的租车、付款：车辆详情的租车弹窗 → 付定金 → 支付结果。
 */
public class RenterRentTest extends AppTest {

    /** 登录并完成实名认证的租车人 */
    static void renter(String mobile) {
        AppDriver.logIn(mobile);
        AppDriver.call("PUT", "api/v1/user/action/real-name-auth?realName=%E5%BC%A0%E4%B8%89&idCardNo=440301199001011234"
                + "&drivingLicenseNo=440301199001011234&idCardImg1=a.jpg&idCardImg2=b.jpg&drivingLicenseImg=c.jpg");
    }

    /** 现在起 hours 小时后，按应用发给服务端的 yyyyMMddHHmmss */
    static String at(int hours) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** 租车人直接在服务端下一张从现在起两天的订单，返回订单 id */
    static String order(String car) {
        return AppDriver.field(AppDriver.call("POST", "api/v1/user/rents/cars/" + car + "/action/rent?rentType=2&usage=1"
                + "&pickUpTime=" + at(0) + "&arriveTime=" + at(48)), "id");
    }

    /** 订单标成已付（计费之外只有测试能这样做），再在服务端取车 */
    static void pickedUp(String id) {
        AppDriver.server().markPaid(id);
        AppDriver.call("PUT", "api/v1/user/rent/action/pick-up?frontBefore=1&backBefore=1&leftBefore=1&rightBefore=1"
                + "&interiorBefore=1&tyreBefore=1&tankBefore=1&mileageBefore=100");
    }

    /** 支付宝在另一线程回答，等到结果界面启动 */
    static Activity payResult() {
        for (int i = 0; i < 20 && shadowOf(AppDriver.app()).peekNextStartedActivity() == null; i++) {
            AppDriver.settle();
        }
        return AppDriver.next();
    }

    /** 在日期对话框里选今天加 days 天并确定 */
    private static void pickDate(int days) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        for (View v : all(dialog.getWindow().getDecorView())) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    @Test
    public void rentACarAndPayTheDepositByAlipay() {
        renter("13800000061");
        Activity dtl = AppDriver.start(new Intent(AppDriver.app(), CarDtlActivity.class).putExtra("id", "c1"));
        dtl.findViewById(R.id.tv_car_dtl_rent).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View rent = popup.getContentView();
        rent.findViewById(R.id.rb_dialog_rent_usage3).performClick();
        rent.findViewById(R.id.tv_dialog_rent_pickup_time).performClick();
        pickDate(0);
        rent.findViewById(R.id.tv_dialog_rent_return_time).performClick();
        pickDate(2);
        rent.findViewById(R.id.iv_dialog_rent_type_refresh).performClick();
        assertEquals("336.0", ((TextView) rent.findViewById(R.id.tv_dialog_rent_type_amount)).getText().toString());
        rent.findViewById(R.id.tv_dialog_rent_type_confirm).performClick();

        Activity deposit = AppDriver.next();
        assertTrue(deposit instanceof DepositActivity);
        String shown = AppDriver.texts(deposit);
        // 押金 2000，两天租金 336
        assertTrue(shown, shown.contains("¥ 2000") && shown.contains("¥ 336") && shown.contains("¥ 2336.0"));
        String order = AppDriver.call("GET", "api/v1/user/rent");
        assertEquals("00", AppDriver.field(order, "orderStatus"));
        assertEquals("3", AppDriver.field(order, "usage"));

        deposit.findViewById(R.id.tv_deposit_order_confirm).performClick();
        Activity result = payResult();
        assertTrue(result instanceof AliPayResultEntryActivity);
        assertTrue(AppDriver.texts(result).contains("支付失败"));
        // 计费不会报已付
        assertEquals("00", AppDriver.field(AppDriver.call("GET", "api/v1/user/rent"), "orderStatus"));
        result.findViewById(R.id.tv_go2_order).performClick();
        assertTrue(AppDriver.next() instanceof CurrentRentActivity);
        // 服务端替身在各测试间共用：把车空出来
        AppDriver.call("PUT", "api/v1/user/rent/action/cancel");
    }

    @Test
    public void payTheRentBalanceOfALateReturn() {
        renter("13800000071");
        String id = order("c2");
        pickedUp(id);
        // 预订两天，四天半后才还：按五天结算，补 3 × 158
        AppDriver.call("PUT", "api/v1/user/rent/action/arrive?destinationAddress=%E7%A7%91%E6%8A%80%E5%9B%AD&arriveTime=" + at(108));
        Activity pay = AppDriver.start(new Intent(AppDriver.app(), PayActivity.class).putExtra("id", id).putExtra("title", "ZC"));
        assertTrue(AppDriver.texts(pay), AppDriver.texts(pay).contains("¥ 474.00"));
        pay.findViewById(R.id.tv_pay_order_confirm).performClick();
        Activity result = payResult();
        assertTrue(AppDriver.texts(result).contains("支付失败"));
        assertEquals("05", AppDriver.field(AppDriver.call("GET", "api/v1/user/rent"), "orderStatus"));
        result.findViewById(R.id.tv_wc_back_to_home).performClick();
        assertTrue(AppDriver.next() instanceof HomeActivity);
        AppDriver.server().markPaid(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return (T) v;
            }
        }
        return null;
    }

    private static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
