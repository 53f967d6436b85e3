package com.zenrilin.etrips;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.zenrilin.etrips.ui.activity.OrderCommentActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zenrilin.etrips.RenterOrderTest.orders;
import static com.zenrilin.etrips.RenterOrderTest.popupClick;
import static com.zenrilin.etrips.RenterOrderTest.row;
import static com.zenrilin.etrips.RenterRentTest.at;
import static com.zenrilin.etrips.RenterRentTest.order;
import static com.zenrilin.etrips.RenterRentTest.renter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 取车、还车时记录车况，订单完成后租车人和车主互评。
 */
public class RenterPickupTest extends AppTest {

    private static final String ARRIVE = "api/v1/user/rent/action/arrive?destinationAddress=%E5%8D%97%E5%B1%B1&arriveTime=";

    /** 车主登记一辆上线的车并把它交给租车人：订单待取车，登录的是租车人；返回订单 id */
    private static String ownerCarHandedOver(String owner, String renter) {
        renter(owner);
        AppDriver.call("PUT", "api/v1/user/action/rent-auth?plateNo=%E7%B2%A4B12345&model=Golf&brand=VW&carType=1"
                + "&usage=1&price2=200&cityId=440300&pickUpAddress=Nanshan&pickUpLongitude=113.95&pickUpLatitude=22.54"
                + "&beginTime=08:00:00&endTime=22:00:00");
        AppDriver.call("PUT", "api/v1/user/car?onlineStatus=3");
        String car = AppDriver.field(AppDriver.call("GET", "api/v1/user/car"), "id");
        renter(renter);
        String id = order(car);
        AppDriver.server().markPaid(id);
        AppDriver.logIn(owner);
        AppDriver.call("PUT", "api/v1/user/p2/owner-rent/action/pick-up?pickUpAddress=Nanshan&pickUpTime=" + at(0));
        AppDriver.logIn(renter);
        return id;
    }

    /** 点照片位，在弹出的选择里点 choice，再像相机、相册那样把结果交回界面 */
    private static void photo(Activity screen, int slot, int choice, Intent result) {
        screen.findViewById(slot).performClick();
        AppDriver.settle();
        popupClick(choice);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
        AppDriver.settle();
    }

    @Test
    public void recordTheCarAtPickupAndAtReturn() throws IOException {
        ownerCarHandedOver("13800000111", "13800000112");
        row(orders(), 0).findViewById(R.id.tv_order_pickup).performClick();
        Activity pickup = AppDriver.next();
        assertTrue(pickup instanceof PickupActivity);
        pickup.findViewById(R.id.rb_pickup_front_exception).performClick();
        ((EditText) pickup.findViewById(R.id.edt_pickup_mileage)).setText("1000");
        ((EditText) pickup.findViewById(R.id.edt_pickup_remark)).setText("前保险杠有划痕");
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo(pickup, R.id.iv_pickup_car1, R.id.tv_dialog_take_photo, new Intent().putExtra("data", shot));
        File picked = new File(pickup.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo(pickup, R.id.iv_pickup_car2, R.id.tv_dialog_gallery, new Intent().setData(Uri.fromFile(picked)));
        photo(pickup, R.id.iv_pickup_car3, R.id.tv_dialog_take_photo, new Intent().putExtra("data", shot));
        assertNotNull(((ImageView) pickup.findViewById(R.id.iv_pickup_car3)).getDrawable());
        pickup.findViewById(R.id.tv_pickup_confirm).performClick();
        AppDriver.settle();
        assertTrue(pickup.isFinishing());
        assertEquals("03", AppDriver.field(AppDriver.call("GET", "api/v1/user/rent"), "orderStatus"));

        AppDriver.call("PUT", ARRIVE + at(1));
        AppDriver.logIn("13800000111");
        Activity back = AppDriver.start(new Intent(AppDriver.app(), PickupActivity.class).putExtra("title", "return"));
        ((EditText) back.findViewById(R.id.edt_pickup_mileage)).setText("1150");
        back.findViewById(R.id.tv_pickup_confirm).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof OHomeActivity);
        String done = AppDriver.call("GET", "api/v1/user/p2/owner-rents?page=1&pageSize=20");
        assertEquals("10", AppDriver.field(done, "orderStatus"));
        assertEquals("150.00", AppDriver.field(done, "distance"));
    }

    @Test
    public void rateAFinishedOrderAsRenterAndAsOwner() {
        String id = ownerCarHandedOver("13800000121", "13800000122");
        AppDriver.call("PUT", "api/v1/user/rent/action/pick-up?frontBefore=1&backBefore=1&leftBefore=1&rightBefore=1"
                + "&interiorBefore=1&tyreBefore=1&tankBefore=1&mileageBefore=100");
        AppDriver.call("PUT", ARRIVE + at(1));
        AppDriver.logIn("13800000121");
        AppDriver.call("PUT", "api/v1/user/p2/owner-rent/action/arrive?frontAfter=1&backAfter=1&leftAfter=1"
                + "&rightAfter=1&interiorAfter=1&tyreAfter=1&tankAfter=1&mileageAfter=180");
        AppDriver.logIn("13800000122");

        row(orders(), 0).findViewById(R.id.tv_order_comment).performClick();
        Activity comment = AppDriver.next();
        assertTrue(comment instanceof OrderCommentActivity);
        comment.findViewById(R.id.tv_order_comment_submit).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(comment).contains("请输入评价内容"));
        ((RatingBar) comment.findViewById(R.id.rtb_order_common_rank)).setRating(4);
        ((EditText) comment.findViewById(R.id.edt_order_common_message)).setText("车况很好，车主很准时");
        comment.findViewById(R.id.tv_order_comment_submit).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(comment), AppDriver.texts(comment).contains("评价成功"));
        assertTrue(comment.isFinishing());

        AppDriver.logIn("13800000121");
        comment = AppDriver.start(new Intent(AppDriver.app(), OrderCommentActivity.class)
                .putExtra("id", id).putExtra("title", "owner"));
        ((RatingBar) comment.findViewById(R.id.rtb_order_common_rank)).setRating(5);
        ((EditText) comment.findViewById(R.id.edt_order_common_message)).setText("租客爱惜车辆，按时还车");
        comment.findViewById(R.id.tv_order_comment_submit).performClick();
        AppDriver.settle();
        assertTrue(comment.isFinishing());
        assertEquals("11", AppDriver.field(AppDriver.call("GET", "api/v1/user/p2/owner-rents?page=1&pageSize=20"),
                "commentStatus"));
    }
}
