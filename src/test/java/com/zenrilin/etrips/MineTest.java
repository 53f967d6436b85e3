/*
 * Tests the "mine" screens end to end. Each test creates a user on the server double through
 * AppDriver, drives the real activities with clicks, typing, popups and a simulated camera, and
 * then checks either visible text or the user record the server returns.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zenrilin.etrips.ui.activity.AboutUsActivity;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.IntegralActivity;
import com.zenrilin.etrips.ui.activity.IntegralDtlActivity;
import com.zenrilin.etrips.ui.activity.SetIpActivity;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.mine.AuthenticationActivity;
import com.zenrilin.etrips.ui.activity.mine.CommentActivity;
import com.zenrilin.etrips.ui.activity.mine.CouponActivity;
import com.zenrilin.etrips.ui.activity.mine.MineCodeActivity;
import com.zenrilin.etrips.ui.activity.mine.MineOrderActivity;
import com.zenrilin.etrips.ui.activity.mine.SettingsActivity;
import com.zenrilin.etrips.ui.activity.mine.UserWalletActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.user.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.nextScreen;
import static com.zenrilin.etrips.AppDriver.popupClick;
import static com.zenrilin.etrips.AppDriver.start;
import static com.zenrilin.etrips.AppDriver.takePhoto;
import static com.zenrilin.etrips.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的"页和从它打开的资料、认证、反馈、优惠券、钱包积分、设置
 */
public class MineTest extends AppTest {

    @Test
    public void editTheProfileAndUploadTheAvatar() {
        // The profile screen loads and saves the logged-in user, so a user must exist first.
        AppDriver.newUser();
        Activity profile = start(ProfileActivity.class);
        click(profile, R.id.tbr_profile_gender);
        popupClick(R.id.tv_dialog_female);
        click(profile, R.id.tbr_profile_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the server stores 19900507.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button is clicked directly rather than through click(), so settle() delivers
        // its effect.
        AppDriver.settle();
        click(profile, R.id.tv_profile_submit);
        assertTrue(AppDriver.texts(profile).contains("更新成功"));
        // Uploads the avatar through the camera flow; the avatar field then holds a file URL
        // containing /api/v1/files/.
        takePhoto(profile, R.id.tbr_profile_photo);

        String user = AppDriver.call("GET", "api/v1/user");
        // Choosing female in the gender popup is expected to store gender "2".
        assertEquals("2", AppDriver.field(user, "gender"));
        assertEquals("19900507", AppDriver.field(user, "birthday"));
        assertTrue(AppDriver.field(user, "avatar").contains("/api/v1/files/"));
    }

    @Test
    public void authenticateWithPhotosAndNumbers() {
        AppDriver.newUser();
        Activity auth = start(AuthenticationActivity.class);
        takePhoto(auth, R.id.iv_auth_idcar_1);
        takePhoto(auth, R.id.iv_auth_idcar_2);
        takePhoto(auth, R.id.iv_auth_drive);
        type(auth, R.id.edt_auth_real_name, "张三");
        type(auth, R.id.edt_auth_idcard_no, "440301199001011234");
        type(auth, R.id.edt_auth_drive_no, "440301199001011234");
        click(auth, R.id.tv_auth_submit);
        assertTrue(auth.isFinishing());
        String user = AppDriver.call("GET", "api/v1/user");
        // A successful submission sets realNameAuthStatus to "1" and closes the screen.
        assertEquals("1", AppDriver.field(user, "realNameAuthStatus"));
        assertEquals("440301199001011234", AppDriver.field(user, "idCardNo"));
    }

    @Test
    public void sendFeedback() {
        // No user is created here, so the request goes out with whatever token is saved.
        Activity comment = start(CommentActivity.class);
        type(comment, R.id.edt_comment_phone, "13900000013");
        type(comment, R.id.edt_comment_content, "取车点能再多一些吗");
        click(comment, R.id.tv_comment_submit);
        assertTrue(AppDriver.texts(comment).contains("提交成功"));
        assertTrue(comment.isFinishing());
    }

    @Test
    public void seeMyCouponsAndOpenMyCode() {
        AppDriver.newUser();
        Activity coupons = start(CouponActivity.class);
        // 新用户注册时送的券
        assertTrue(AppDriver.texts(coupons).contains("新用户租车券 减50元"));
        // The right-hand title button opens the personal code screen.
        click(coupons, R.id.iv_right_button);
        Activity code = AppDriver.next();
        assertTrue(code instanceof MineCodeActivity);
        assertTrue(AppDriver.texts(code).contains("我的二维码"));
    }

    @Test
    public void seeMyWalletAndPointsLog() {
        // 租一辆网点的车，付款、取车、按时还车：订单完成得积分
        AppDriver.authedUser();
        // Car c11 comes from the double's seed data; pickedUp marks the order paid and then picks
        // it up.
        AppDriver.pickedUp(AppDriver.rent("c11"));
        // Returning on time completes the order, which is what credits the points checked below.
        AppDriver.arrive(0);
        // The account is read after completion, so the wallet screen and this reply show the same
        // values.
        String account = AppDriver.call("GET", "api/v1/user/account2");
        Activity wallet = start(UserWalletActivity.class);
        // The view text must match the server field exactly, with no reformatting.
        assertEquals(AppDriver.field(account, "rewardAmount2"), text(wallet, R.id.tv_wallet_reward_amount));

        Activity points = start(IntegralActivity.class);
        String point = AppDriver.field(account, "point");
        assertEquals(point, text(points, R.id.tv_integral_point));
        click(points, R.id.tv_right_text);
        Activity log = AppDriver.next();
        assertTrue(log instanceof IntegralDtlActivity);
        // The points log shows the credited amount prefixed with "+ ".
        assertTrue(AppDriver.texts(log).contains("+ " + point));
    }

    @Test
    public void settingsOpenAuthAboutLogOutAndSetTheServer() {
        AppDriver.newUser();
        Activity settings = start(SettingsActivity.class);
        click(settings, R.id.tbr_settings_authentication);
        // nextScreen() only pops the intent, so the about-us click that follows reads its own
        // intent.
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());
        click(settings, R.id.tbr_about_us);
        assertTrue(AppDriver.next() instanceof AboutUsActivity);

        click(settings, R.id.tbr_log_out);
        popupClick(R.id.tv_dialog_logout_confirm);
        // Confirming logout clears the saved token to an empty string.
        assertTrue(AppDriver.texts(settings).contains("注销成功"));
        assertEquals("", AppDriver.prefs().getString("App-Token", ""));

        click(settings, R.id.tbr_set_ip);
        Activity setIp = AppDriver.next();
        assertTrue(setIp instanceof SetIpActivity);
        type(setIp, R.id.edt_set_ip, "192.168.1.20:8080");
        // Saving closes the screen and overwrites "ip"; the next test's @Before points the app
        // back at the double.
        click(setIp, R.id.tv_set_ip_save);
        assertTrue(setIp.isFinishing());
        assertEquals("192.168.1.20:8080", AppDriver.prefs().getString("ip", ""));
    }

    @Test
    public void theMineTabShowsMeAndLinksToMyScreens() {
        AppDriver.newUser();
        Activity home = start(HomeActivity.class);
        click(home, R.id.tv_mine);
        // The user's name shown on the tab comes from userName in the server's user record.
        assertTrue(AppDriver.texts(home).contains(AppDriver.field(AppDriver.call("GET", "api/v1/user"), "userName")));
        // 还没实名认证：提示去认证
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // A new user has no real-name auth, so the tab opens a dialog that asks the user to
        // authenticate.
        assertEquals(home.getString(R.string.go_2_auth), shadowOf(prompt).getMessage().toString());
        AppDriver.confirmDialog();
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());

        int[] links = {R.id.civ_mine_avatar, R.id.tv_mine_coupon, R.id.tv_mine_integral, R.id.tv_mine_comment,
                R.id.tv_mine_settings, R.id.tv_mine_about, R.id.tv_change_2_woner};
        Class<?>[] screens = {ProfileActivity.class, CouponActivity.class, UserWalletActivity.class,
                CommentActivity.class, SettingsActivity.class, WebViewActivity.class, OHomeActivity.class};
        // The two arrays run in parallel: each click's intent is popped and checked before the
        // next click, so the queue never holds two intents.
        for (int i = 0; i < links.length; i++) {
            click(home, links[i]);
            assertEquals(screens[i].getName(), nextScreen());
        }

        // 我的订单由清单导出，从外部启动
        Activity orders = start(MineOrderActivity.class);
        assertTrue(AppDriver.texts(orders).contains("我的订单"));
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
