/*
 * Robolectric tests of a renter's orders across the order list rows, the order detail and the
 * current rental screen. Each step moves the order forward on the server through AppDriver (rent,
 * markPaid, pickedUp, arrive). It then reopens, refreshes or restarts the screen, presses the
 * button for that stage and checks the order status read back from the API. Shared helpers read
 * the newest order's status, check a settled return at the device's address, pull-refresh the
 * order page, dial the owner through the permission prompt and create a late return that awaits
 * payment.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.OrderDtlActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;
import com.zenrilin.etrips.ui.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.nextScreen;
import static com.zenrilin.etrips.AppDriver.orders;
import static com.zenrilin.etrips.AppDriver.pickedUp;
import static com.zenrilin.etrips.AppDriver.popupClick;
import static com.zenrilin.etrips.AppDriver.rent;
import static com.zenrilin.etrips.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车人的订单：订单列表和列表行上的操作、订单详情、当前租车。
 */
public class RenterOrderTest extends AppTest {

    /** 订单列表第 index 行 */
    private static View row(Activity home, int index) {
        return AppDriver.row(home, R.id.rv_order_list, index);
    }

    private static String status() {
        // Reads the first orderStatus on page 1, the order that row 0 shows.
        return field(call("GET", "api/v1/user/rents?page=1&pageSize=20"), "orderStatus");
    }

    /** 最近的订单已还车并结算完成，还车地点是设备的地址 */
    private static void returnedHere() {
        String rents = call("GET", "api/v1/user/rents?page=1&pageSize=20");
        assertEquals("10", field(rents, "orderStatus"));
        // The expected destination is AppDriver.ADDRESS, so tests using this first call
        // AppDriver.locate.
        assertEquals(AppDriver.ADDRESS, field(rents, "destinationAddress"));
    }

    /** 下拉刷新订单页 */
    private static void refresh(Activity home) {
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(OrderFragment.class.getName())).onRefresh();
        // Finds the order page by its class-name tag and calls onRefresh directly instead of a
        // swipe; settle waits for the reload.
        AppDriver.settle();
    }

    /** 点"拨打电话"并确定：先要拨号权限，用户允许后再确定一次才拨；返回拨出的号码 */
    private static String callOwner(Activity screen) {
        screen.findViewById(R.id.tbr_current_dial).performClick();
        // The first confirmation only asks for the dial permission; the loop then drains every
        // started intent to show that none placed a call yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
            assertNotEquals("没有权限就拨了", Intent.ACTION_CALL, i.getAction());
        }
        AppDriver.settle();
        // After the permission is granted, a second confirmation places the call.
        AppDriver.confirmDialog();
        Intent call = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The scheme-specific part of the tel: URI is the dialled number.
        return call.getData().getSchemeSpecificPart();
    }

    /** 租车人在服务端取车后晚了四天半才还：订单待付超出的租金；返回订单 id */
    private static String lateReturn(String car) {
        String id = rent(car);
        pickedUp(id);
        // Rents the car, marks it picked up and calls arrive(108), leaving an order with an amount
        // still to pay.
        AppDriver.arrive(108);
        return id;
    }

    @Test
    public void myOrdersPrepayByWeChatCancelReturnAndPay() {
        AppDriver.locate();
        AppDriver.authedUser();
        String id = rent("c7");
        Activity home = orders();
        assertTrue(texts(home), texts(home).contains("待付押金"));
        row(home, 0).findViewById(R.id.tv_order_prepay).performClick();
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof NormalPayActivity);
        // The expected amount comes from the server's prepay endpoint rather than being hardcoded.
        String prepay = field(call("GET", "api/v1/user/rents/" + id + "/prepay"), "prePayAmount");
        assertTrue(texts(pay), texts(pay).contains("¥ " + prepay));
        // 没动过的付款界面：用钱包、支付宝，和界面的初值一样
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_normal_wallet)).isChecked()
                && ((CheckBox) pay.findViewById(R.id.cb_normal_pay_alipay)).isChecked());
        // Selects the other pay option and unchecks the wallet before confirming.
        pay.findViewById(R.id.cb_normal_pay_wechatpay).performClick();
        pay.findViewById(R.id.cb_normal_wallet).performClick();
        click(pay, R.id.tv_normal_pay_confirm);
        // 没有微信客户端，什么也没付
        assertEquals("00", status());

        row(home, 0).findViewById(R.id.tv_order_cancel).performClick();
        popupClick(R.id.tv_dialog_order_cancel_confirm);
        // Cancelling through the row's popup must change the server status and the row's label.
        assertEquals("20", status());
        assertTrue(texts(home), texts(home).contains("已取消"));

        pickedUp(rent("c8"));
        // A rental created on the server only shows after the page reloads.
        refresh(home);
        assertTrue(texts(home), texts(home).contains("租车中"));
        row(home, 0).findViewById(R.id.tv_order_return).performClick();
        popupClick(R.id.tv_dialog_order_return_confirm);
        // 按时还了网点的车，直接结算完成
        returnedHere();

        String late = lateReturn("c8");
        refresh(home);
        assertTrue(texts(home), texts(home).contains("待付款"));
        row(home, 0).findViewById(R.id.tv_order_pay).performClick();
        assertEquals(PayActivity.class.getName(), nextScreen());
        // The pay screen is only checked to open; the order is then marked paid on the server
        // through AppDriver.
        AppDriver.server().markPaid(late);
    }

    @Test
    public void ordersComeTwentyAPageAndMoreAtTheBottom() {
        AppDriver.authedUser();
        // Creates 21 cancelled orders, one more than the page size of 20.
        for (int i = 0; i < 21; i++) {
            rent("c8");
            call("PUT", "api/v1/user/rent/action/cancel");
        }
        Activity home = orders();
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        assertEquals(20, list.getAdapter().getItemCount());
        row(home, 0);
        // Scrolling to the last of the first 20 rows loads page 2, which adds the 21st order.
        list.scrollToPosition(19);
        AppDriver.settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void anOrdersDetailPayPickUpReturnRefundAndCallTheOwner() {
        AppDriver.locate();
        AppDriver.authedUser();
        String id = rent("c7");
        // orders() is called again at each stage, so the list and the detail show the server's
        // current state.
        row(orders(), 0).performClick();
        Activity dtl = AppDriver.next();
        assertTrue(dtl instanceof OrderDtlActivity);
        assertTrue(texts(dtl), texts(dtl).contains("待付押金"));
        click(dtl, R.id.tv_current_prepay);
        assertEquals(NormalPayActivity.class.getName(), nextScreen());

        AppDriver.server().markPaid(id);
        row(orders(), 0).performClick();
        dtl = AppDriver.next();
        assertTrue(texts(dtl), texts(dtl).contains("待交车"));
        click(dtl, R.id.tbr_current_pickup);
        assertEquals(PickupActivity.class.getName(), nextScreen());

        pickedUp(id);
        row(orders(), 0).performClick();
        dtl = AppDriver.next();
        assertTrue(texts(dtl), texts(dtl).contains("租车中"));
        click(dtl, R.id.tbr_current_return);
        popupClick(R.id.tv_dialog_order_return_confirm);
        returnedHere();
        // After the return is confirmed, the detail screen closes itself.
        assertTrue(dtl.isFinishing());

        row(orders(), 0).performClick();
        dtl = AppDriver.next();
        assertTrue(texts(dtl), texts(dtl).contains("已完成"));
        click(dtl, R.id.tv_current_rent_refund);
        popupClick(R.id.tv_dialog_order_refund_confirm);
        // Confirming the refund sets refundStatus on the newest order to 2.
        assertEquals("2", field(call("GET", "api/v1/user/rents?page=1&pageSize=20"), "refundStatus"));
        // 网点的车，车主电话是网点的
        assertEquals("020260000003", callOwner(dtl));

        // A second rental of the same car exercises the pay button for a late return.
        String late = lateReturn("c7");
        row(orders(), 0).performClick();
        dtl = AppDriver.next();
        assertTrue(texts(dtl), texts(dtl).contains("待付款"));
        click(dtl, R.id.tbr_current_pay);
        assertEquals(PayActivity.class.getName(), nextScreen());
        AppDriver.server().markPaid(late);
    }

    @Test
    public void myCurrentRentalFromDepositToReturn() {
        AppDriver.locate();
        AppDriver.authedUser();
        String id = rent("c9");
        // The screen is started again after each server step, since it shows the order as loaded
        // when it opened.
        Activity rent = AppDriver.start(CurrentRentActivity.class);
        assertTrue(texts(rent), texts(rent).contains("待付押金"));
        click(rent, R.id.tv_current_prepay);
        assertTrue(AppDriver.next() instanceof NormalPayActivity);

        AppDriver.server().markPaid(id);
        rent = AppDriver.start(CurrentRentActivity.class);
        assertTrue(texts(rent), texts(rent).contains("待交车"));
        click(rent, R.id.tbr_current_pickup);
        assertTrue(AppDriver.next() instanceof PickupActivity);
        // For c9 the dialled number must be 010260000004.
        assertEquals("010260000004", callOwner(rent));

        pickedUp(id);
        rent = AppDriver.start(CurrentRentActivity.class);
        click(rent, R.id.tbr_current_return);
        popupClick(R.id.tv_dialog_order_return_confirm);
        returnedHere();
        assertTrue(rent.isFinishing());
    }
}
