/*
 * Fills in the pickup record on a rented car and rates a finished order, both against the server
 * that all tests share. The first test sets the front-damage choice, mileage and remark and adds
 * three photos, the second picked from the gallery; it checks the order status the server then
 * reports and hands the car back. The second test rents, picks up and returns car c12, then checks
 * the order's comment status and the owner's resulting rank.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.zenrilin.etrips.ui.activity.OrderCommentActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.orders;
import static com.zenrilin.etrips.AppDriver.row;
import static com.zenrilin.etrips.AppDriver.texts;
import static com.zenrilin.etrips.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 取车时记录车况，订单完成后租车人评价。
 */
public class RenterPickupTest extends AppTest {

    @Test
    public void recordTheCarAtPickup() throws IOException {
        AppDriver.authedUser();
        // 网点的车付了押金就待取车
        AppDriver.server().markPaid(AppDriver.rent("c12"));
        row(orders(), R.id.rv_order_list, 0).findViewById(R.id.tv_order_pickup).performClick();
        Activity pickup = AppDriver.next();
        assertTrue(pickup instanceof PickupActivity);
        // The front-exception choice goes with the scratch described in the remark below.
        pickup.findViewById(R.id.rb_pickup_front_exception).performClick();
        type(pickup, R.id.edt_pickup_mileage, "1000");
        type(pickup, R.id.edt_pickup_remark, "前保险杠有划痕");
        AppDriver.takePhoto(pickup, R.id.iv_pickup_car1);
        // 第二张从相册选
        File picked = new File(pickup.getCacheDir(), "picked.png");
        // A real 40×30 PNG is written first, so the Uri returned below points at a file the app
        // can decode.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(pickup, R.id.iv_pickup_car2);
        AppDriver.popupClick(R.id.tv_dialog_gallery);
        // The gallery choice started an activity for result; answering that same intent with
        // RESULT_OK and the file's Uri acts as the user picking picked.png.
        shadowOf(pickup).receiveResult(shadowOf(pickup).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Lets the app load the picked image before the third photo is taken.
        AppDriver.settle();
        AppDriver.takePhoto(pickup, R.id.iv_pickup_car3);
        assertNotNull(((ImageView) pickup.findViewById(R.id.iv_pickup_car3)).getDrawable());
        click(pickup, R.id.tv_pickup_confirm);
        // Confirming must close the page and move the order on the server to status 03.
        assertTrue(pickup.isFinishing());
        assertEquals("03", field(call("GET", "api/v1/user/rent"), "orderStatus"));
        // 服务端替身在各测试间共用：还车，把车空出来
        AppDriver.arrive(1);
    }

    @Test
    public void rateAFinishedOrder() {
        AppDriver.authedUser();
        AppDriver.pickedUp(AppDriver.rent("c12"));
        AppDriver.arrive(1);
        row(orders(), R.id.rv_order_list, 0).findViewById(R.id.tv_order_comment).performClick();
        Activity comment = AppDriver.next();
        assertTrue(comment instanceof OrderCommentActivity);
        // Submitting with no text must be refused with the prompt before a rating and message are
        // filled in.
        click(comment, R.id.tv_order_comment_submit);
        assertTrue(texts(comment).contains("请输入评价内容"));
        ((RatingBar) comment.findViewById(R.id.rtb_order_common_rank)).setRating(4.5f);
        type(comment, R.id.edt_order_common_message, "车况很好，车主很准时");
        click(comment, R.id.tv_order_comment_submit);
        assertTrue(texts(comment), texts(comment).contains("评价成功"));
        assertTrue(comment.isFinishing());
        // After a successful comment the order's commentStatus reads 10.
        assertEquals("10", field(call("GET", "api/v1/user/rents?page=1&pageSize=20"), "commentStatus"));
        // 星数乘 2 作评分，半星也算；c12 是网点 o3 的车
        assertEquals("9", field(call("GET", "api/v1/user/owner-rents-comments/users/o3"), "rank"));
    }
}
