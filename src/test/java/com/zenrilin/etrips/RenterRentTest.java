/*
 * Walks a renter through renting and paying: renting car c10 from its detail page through the rent
 * popup and date dialogs, paying the deposit, and paying the extra rent of a late return from the
 * current-rent page. Payment goes through PayTask, which in this program answers status 6001, so
 * both tests expect the failure page and check that the server's order stays where it was.
 * payResult waits for the result page and pickDate fills in a date dialog. Each test ends with the
 * car freed or the order settled on the shared server.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车人的租车、付款：车辆详情的租车弹窗 → 付定金 → 支付结果；当前租车里付租金。
 */
public class RenterRentTest extends AppTest {

    /** 支付宝在应用自己开的线程里回答：最多等 5 秒，直到结果界面启动 */
    private static Activity payResult() throws InterruptedException {
        // Settling first lets the work queued by the click run before polling begins.
        AppDriver.settle();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 10 ms, because the payment answer comes from another thread and only an idle
        // main looper runs the message that starts the result page. After 5 seconds it stops
        // waiting and calls next() anyway.
        while (shadowOf(AppDriver.app()).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return AppDriver.next();
    }

    /** 在日期对话框里选 day 那天并确定 */
    private static void pickDate(Calendar day) {
        // The most recent dialog is the date dialog that the clicked time field just opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's DatePicker gets the day's fields; Calendar months are 0-based, as
        // updateDate expects.
        AppDriver.find(dialog, DatePicker.class, null)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming with the button labelled 确定 passes the chosen date back to the rent popup.
        AppDriver.find(dialog, Button.class, "确定").performClick();
    }

    @Test
    public void rentACarAndPayTheDepositByAlipay() throws Exception {
        AppDriver.authedUser();
        Activity dtl = AppDriver.start(CarDtlActivity.class, "id", "c10");
        // 车牌粤A3D218 只露出前三位和最后一位
        assertTrue(texts(dtl).contains("粤A3***8"));
        dtl.findViewById(R.id.tv_car_dtl_rent).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View rent = popup.getContentView();
        // Usage option 3, which the created order must report as usage "3" below.
        rent.findViewById(R.id.rb_dialog_rent_usage3).performClick();
        // 明天取车，再过两天还：应用按两个日期相差的天数计租金
        Calendar day = Calendar.getInstance();
        // Pickup is today + 1; the second add moves the same Calendar on to today + 3, so the span
        // is 2 days.
        day.add(Calendar.DAY_OF_MONTH, 1);
        rent.findViewById(R.id.tv_dialog_rent_pickup_time).performClick();
        pickDate(day);
        day.add(Calendar.DAY_OF_MONTH, 2);
        rent.findViewById(R.id.tv_dialog_rent_return_time).performClick();
        pickDate(day);
        // Refresh recomputes the amount from the chosen dates. With a price2 of 150 the field must
        // read exactly "300.0", the String.valueOf form of price × 2.
        rent.findViewById(R.id.iv_dialog_rent_type_refresh).performClick();
        double price = Double.parseDouble(field(call("GET", "api/v1/cars/c10"), "price2"));
        assertEquals(String.valueOf(price * 2), ((TextView) rent.findViewById(R.id.tv_dialog_rent_type_amount)).getText().toString());
        // Confirming places the order and opens the deposit page.
        rent.findViewById(R.id.tv_dialog_rent_type_confirm).performClick();

        Activity deposit = AppDriver.next();
        assertTrue(deposit instanceof DepositActivity);
        // The server's current order is the reference for what the deposit page must show.
        String order = call("GET", "api/v1/user/rent");
        String shown = texts(deposit);
        assertTrue(shown, shown.contains("¥ " + field(order, "cashPledge")) && shown.contains("¥ " + field(order, "rentAmount"))
                && shown.contains("粤A3***8"));
        assertEquals(price * 2, Double.parseDouble(field(order, "rentAmount")), 0.001);
        // A new, unpaid order has status 00.
        assertEquals("00", field(order, "orderStatus"));
        assertEquals("3", field(order, "usage"));

        // 没动过的押金界面：用钱包、支付宝，和界面的初值一样
        assertTrue(((CheckBox) deposit.findViewById(R.id.cb_deposit_wallet)).isChecked()
                && ((CheckBox) deposit.findViewById(R.id.cb_deposit_alipay)).isChecked());
        // Confirming starts Alipay, whose PayTask answers 6001, so the result page must report a
        // failed payment.
        deposit.findViewById(R.id.tv_deposit_order_confirm).performClick();
        Activity result = payResult();
        assertTrue(result instanceof AliPayResultEntryActivity);
        assertTrue(texts(result).contains("支付失败"));
        // 计费不会报已付
        assertEquals("00", field(call("GET", "api/v1/user/rent"), "orderStatus"));
        // 回到押金界面：还是这笔订单，不再下单
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(deposit);
        // After the restart the page must not warn of an unfinished order, and the server's
        // current order id must be unchanged, so no second order was placed.
        AppDriver.settle();
        assertFalse(texts(deposit).contains("您有未完成的订单"));
        assertEquals(field(order, "id"), field(call("GET", "api/v1/user/rent"), "id"));
        // The result page's link to the order leads to the current-rent page.
        click(result, R.id.tv_go2_order);
        assertTrue(AppDriver.next() instanceof CurrentRentActivity);
        // 服务端替身在各测试间共用：把车空出来
        call("PUT", "api/v1/user/rent/action/cancel");
    }

    @Test
    public void payTheRentBalanceOfALateReturn() throws Exception {
        AppDriver.authedUser();
        // Rents c10 and marks it picked up, so the order is in use before it is handed back late.
        String id = AppDriver.rent("c10");
        AppDriver.pickedUp(id);
        // 预订两天，四天半后才还：按实际天数结算，超出的租金待付
        AppDriver.arrive(108);
        Activity current = AppDriver.start(CurrentRentActivity.class);
        click(current, R.id.tbr_current_pay);
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayActivity);
        String info = call("GET", "api/v1/user/rents/" + id + "/pay");
        // The amount still due is the order total minus the amount paid ahead; for example 450 −
        // 300 gives 150, shown as "¥ 150.00".
        double due = Double.parseDouble(field(info, "orderAmount")) - Double.parseDouble(field(info, "prePayAmount"));
        assertTrue(texts(pay), texts(pay).contains(String.format("¥ %.2f", due)));
        pay.findViewById(R.id.tv_pay_order_confirm).performClick();
        // The Alipay answer is again 6001, so the page shows failure and the order stays at status
        // 05.
        Activity result = payResult();
        assertTrue(texts(result).contains("支付失败"));
        assertEquals("05", field(call("GET", "api/v1/user/rent"), "orderStatus"));
        click(result, R.id.tv_wc_back_to_home);
        assertTrue(AppDriver.next() instanceof HomeActivity);
        // Settles the order on the shared server, as the other tests free their car before they
        // end.
        AppDriver.server().markPaid(id);
    }
}
