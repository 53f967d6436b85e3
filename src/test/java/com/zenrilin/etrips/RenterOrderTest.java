package com.zenrilin.etrips;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;

import org.junit.Test;

import static com.zenrilin.etrips.RenterRentTest.order;
import static com.zenrilin.etrips.RenterRentTest.pickedUp;
import static com.zenrilin.etrips.RenterRentTest.renter;
import static org.junit.Assert.assertEquals;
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
        // 定位替身不给地址：还车用上次定位存下的地址
        AppDriver.app().getSharedPreferences("ETrips", 0).edit().putString("addr", "福田会展中心").commit();
        row(home, 0).findViewById(R.id.tv_order_return).performClick();
        popupClick(R.id.tv_dialog_order_return_confirm);
        // 按时还了网点的车，直接结算完成
        assertEquals("10", status());
    }
}
