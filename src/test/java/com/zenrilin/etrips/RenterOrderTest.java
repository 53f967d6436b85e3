package com.zenrilin.etrips;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.OrderDtlActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zenrilin.etrips.RenterRentTest.order;
import static com.zenrilin.etrips.RenterRentTest.pickedUp;
import static com.zenrilin.etrips.RenterRentTest.renter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车人的订单：订单列表和列表行上的操作、订单详情、当前租车。
 */
public class RenterOrderTest extends AppTest {

    /** 首页切到订单页 */
    static Activity orders() {
        Activity home = AppDriver.start(new Intent(AppDriver.app(), HomeActivity.class));
        home.findViewById(R.id.tv_order).performClick();
        AppDriver.settle();
        return home;
    }

    /** 订单列表第 index 行 */
    static View row(Activity home, int index) {
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** 弹窗里的按钮 */
    static void popupClick(int id) {
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        AppDriver.settle();
    }

    static String status() {
        return AppDriver.field(AppDriver.call("GET", "api/v1/user/rents?page=1&pageSize=20"), "orderStatus");
    }

    /** 点"拨打电话"并确定：先要拨号权限，用户允许后再确定一次才拨；返回拨出的号码 */
    static String callOwner(Activity screen) {
        screen.findViewById(R.id.tbr_current_dial).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
            assertNotEquals("没有权限就拨了", Intent.ACTION_CALL, i.getAction());
        }
        AppDriver.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    /** 定位替身不给地址：还车用上次定位存下的地址 */
    static void lastAddress() {
        AppDriver.app().getSharedPreferences("ETrips", 0).edit().putString("addr", "天河体育中心").commit();
    }

    @Test
    public void myOrdersPrepayByWeChatCancelAndReturn() {
        renter("13800000081");
        order("c3");
        Activity home = orders();
        assertTrue(AppDriver.texts(home), AppDriver.texts(home).contains("待付押金"));
        // 用户允许后订单页自己开始定位，存下定位结果
        assertTrue(AppDriver.app().getSharedPreferences("ETrips", 0).contains("lat"));
        row(home, 0).findViewById(R.id.tv_order_prepay).performClick();
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof NormalPayActivity);
        // 押金 3000 加两天租金 2 × 268
        assertTrue(AppDriver.texts(pay), AppDriver.texts(pay).contains("¥ 3536"));
        pay.findViewById(R.id.cb_normal_pay_wechatpay).performClick();
        pay.findViewById(R.id.cb_normal_wallet).performClick();
        pay.findViewById(R.id.tv_normal_pay_confirm).performClick();
        AppDriver.settle();
        // 没有微信客户端，什么也没付
        assertEquals("00", status());

        row(home, 0).findViewById(R.id.tv_order_cancel).performClick();
        popupClick(R.id.tv_dialog_order_cancel_confirm);
        assertEquals("20", status());
        assertTrue(AppDriver.texts(home), AppDriver.texts(home).contains("已取消"));

        pickedUp(order("c5"));
        home = orders();
        assertTrue(AppDriver.texts(home), AppDriver.texts(home).contains("租车中"));
        lastAddress();
        row(home, 0).findViewById(R.id.tv_order_return).performClick();
        popupClick(R.id.tv_dialog_order_return_confirm);
        // 按时还了网点的车，直接结算完成
        assertEquals("10", status());
    }

    @Test
    public void ordersComeTwentyAPageAndMoreAtTheBottom() {
        renter("13800000082");
        for (int i = 0; i < 21; i++) {
            order("c8");
            AppDriver.call("PUT", "api/v1/user/rent/action/cancel");
        }
        Activity home = orders();
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        assertEquals(20, list.getAdapter().getItemCount());
        row(home, 0);
        list.scrollToPosition(19);
        AppDriver.settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void anOrdersDetailReturnRefundAndCallTheOwner() {
        renter("13800000091");
        pickedUp(order("c7"));
        row(orders(), 0).performClick();
        Activity dtl = AppDriver.next();
        assertTrue(dtl instanceof OrderDtlActivity);
        assertTrue(AppDriver.texts(dtl), AppDriver.texts(dtl).contains("租车中"));
        lastAddress();
        dtl.findViewById(R.id.tbr_current_return).performClick();
        popupClick(R.id.tv_dialog_order_return_confirm);
        assertEquals("10", status());
        assertTrue(dtl.isFinishing());

        row(orders(), 0).performClick();
        dtl = AppDriver.next();
        assertTrue(AppDriver.texts(dtl), AppDriver.texts(dtl).contains("已完成"));
        dtl.findViewById(R.id.tv_current_rent_refund).performClick();
        popupClick(R.id.tv_dialog_order_refund_confirm);
        assertEquals("2", AppDriver.field(AppDriver.call("GET", "api/v1/user/rents?page=1&pageSize=20"), "refundStatus"));
        // 网点的车，车主电话是网点的
        assertEquals("020260000003", callOwner(dtl));
    }

    @Test
    public void myCurrentRentalFromDepositToReturn() {
        renter("13800000101");
        String id = order("c9");
        Intent current = new Intent(AppDriver.app(), CurrentRentActivity.class);
        Activity rent = AppDriver.start(current);
        assertTrue(AppDriver.texts(rent), AppDriver.texts(rent).contains("待付押金"));
        rent.findViewById(R.id.tv_current_prepay).performClick();
        assertTrue(AppDriver.next() instanceof NormalPayActivity);

        AppDriver.server().markPaid(id);
        rent = AppDriver.start(current);
        assertTrue(AppDriver.texts(rent), AppDriver.texts(rent).contains("待交车"));
        rent.findViewById(R.id.tbr_current_pickup).performClick();
        assertTrue(AppDriver.next() instanceof PickupActivity);
        assertEquals("010260000004", callOwner(rent));

        pickedUp(id);
        rent = AppDriver.start(current);
        lastAddress();
        rent.findViewById(R.id.tbr_current_return).performClick();
        popupClick(R.id.tv_dialog_order_return_confirm);
        assertEquals("10", status());
        assertTrue(rent.isFinishing());
    }
}
