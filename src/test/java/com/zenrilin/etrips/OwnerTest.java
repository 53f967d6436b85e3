package com.zenrilin.etrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.OOrderDtlActivity;
import com.zenrilin.etrips.ui.activity.OrderCommentActivity;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.mine.CommentActivity;
import com.zenrilin.etrips.ui.activity.mine.SettingsActivity;
import com.zenrilin.etrips.ui.activity.owner.AddCarActivity;
import com.zenrilin.etrips.ui.activity.owner.CarBindActivity;
import com.zenrilin.etrips.ui.activity.owner.OCurrentRentActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.owner.RentAuth2Activity;
import com.zenrilin.etrips.ui.activity.owner.RentAuthenticationActivity;
import com.zenrilin.etrips.ui.activity.owner.WalletActivity;
import com.zenrilin.etrips.ui.activity.owner.WalletDtlActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawLogActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawReqActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.activity.user.ProfileActivity;
import com.zenrilin.etrips.ui.fragment.owner.OOrderFragment;
import com.zenrilin.etrips.utils.VersionUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import static com.zenrilin.etrips.AppDriver.app;
import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.next;
import static com.zenrilin.etrips.AppDriver.settle;
import static com.zenrilin.etrips.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 车主端：首页各页、我的车、登记车辆、车主订单、当前出租、我的、钱包和提现 */
public class OwnerTest extends AppTest {

    private static int seq;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyyMMddHHmmss");
    private String owner;
    private String renter;

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("ETrips", 0);
    }

    /** 注册登录一个新用户并完成实名认证（服务端替身在测试之间保留状态，所以每次换号） */
    private static String authedUser() {
        String mobile = String.format("1375%07d", ++seq);
        AppDriver.logIn(mobile);
        call("PUT", "api/v1/user/action/real-name-auth?realName=Li&idCardNo=110101199001011234"
                + "&drivingLicenseNo=D1&idCardImg1=a&idCardImg2=b&drivingLicenseImg=c");
        return mobile;
    }

    /** 当前用户登记一辆审核通过的车；online 时上线接单。返回车的 id */
    private static String car(boolean online) {
        call("PUT", "api/v1/user/action/rent-auth?plateNo=A12345&model=M3&brand=BYD&carType=1&usage=1&price2=100"
                + "&cityId=440300&pickUpAddress=X&pickUpLongitude=113.9&pickUpLatitude=22.5"
                + "&beginTime=0:00:00&endTime=23:59:59");
        if (online) {
            call("PUT", "api/v1/user/car?onlineStatus=3");
        }
        return field(call("GET", "api/v1/user/car"), "id");
    }

    /** 车主的车被另一用户租下并付了押金（待确认）；返回订单 id，登录的是车主 */
    private String rentedCar() {
        owner = authedUser();
        String carId = car(true);
        renter = authedUser();
        long now = System.currentTimeMillis();
        String id = field(call("POST", "api/v1/user/rents/cars/" + carId + "/action/rent?rentType=1&usage=1"
                + "&pickUpTime=" + TIME.format(now + 3600000) + "&arriveTime=" + TIME.format(now + 86400000)), "id");
        assertTrue(AppDriver.server().markPaid(id));
        AppDriver.logIn(owner);
        return id;
    }

    /** 租车人取车、还车（车主已交车），之后登录的仍是车主 */
    private void renterUsesCar() {
        AppDriver.logIn(renter);
        call("PUT", "api/v1/user/rent/action/pick-up?frontBefore=1&backBefore=1&leftBefore=1&rightBefore=1"
                + "&interiorBefore=1&tyreBefore=1&tankBefore=1&mileageBefore=100");
        call("PUT", "api/v1/user/rent/action/arrive?destinationAddress=Y&arriveTime="
                + TIME.format(System.currentTimeMillis()));
        AppDriver.logIn(owner);
    }

    private static String ownerRent() {
        return call("GET", "api/v1/user/p2/owner-rents");
    }

    private static Activity ownerHome() {
        return AppDriver.start(new Intent(app(), OHomeActivity.class));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 点开着的弹窗里的一个按钮 */
    private static void clickPopup(int id) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        settle();
    }

    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** 应用发出的下一个跳转（权限申请除外），没有时为 null */
    private static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static String nextStarted() {
        return nextIntent().getComponent().getClassName();
    }

    @Test
    public void ownerTabsSwitchAndOwnerModeIsRemembered() {
        Activity home = ownerHome();
        assertTrue(prefs().getBoolean("owner", false));
        assertTrue(texts(home).contains("您还没有添加车辆"));
        click(home, R.id.tv_owner_order);
        assertTrue(texts(home).contains("我的订单"));
        // 订单页首次申请定位权限，允许后由它自己开始定位并记下位置
        assertEquals("0.0", prefs().getString("lat", ""));
        click(home, R.id.tv_owner_mine);
        assertTrue(texts(home).contains("请登录"));
        assertTrue(!texts(home).contains("我的订单"));
        click(home, R.id.tv_take_order);
        assertTrue(texts(home).contains("您还没有添加车辆"));
        // 下次启动直接进入车主首页
        VersionUtils.put(app(), BuildConfig.VERSION_NAME, true);
        AppDriver.launch();
        assertTrue(next() instanceof OHomeActivity);
    }

    @Test
    public void myCarGoesOnlineAndIsDeleted() {
        authedUser();
        car(false);
        Activity home = ownerHome();
        assertTrue(texts(home).contains("A12345"));
        assertTrue(texts(home).contains("停止接单"));
        click(home, R.id.tv_car_online_status);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_dialog_car_status_online)
                .performClick();
        clickPopup(R.id.tv_dialog_car_status_confirm);
        assertEquals("3", field(call("GET", "api/v1/user/car"), "onlineStatus"));
        assertTrue(texts(home).contains("租车在线"));
        click(home, R.id.tv_delete_car);
        clickPopup(R.id.tv_dialog_delete_confirm);
        assertTrue(call("GET", "api/v1/user/car").contains("\"data\":null"));
        assertTrue(texts(home).contains("您还没有添加车辆"));
    }

    @Test
    public void addingACarNeedsRealNameAuthAndRegistersIt() {
        AppDriver.logIn(String.format("1375%07d", ++seq));
        Activity home = ownerHome();
        click(home, R.id.tv_add_car);
        assertTrue(texts(home).contains("请先完成实名认证"));
        assertNull(nextIntent());

        authedUser();
        home = ownerHome();
        click(home, R.id.tv_add_car);
        Activity form = next();
        assertTrue(form instanceof RentAuth2Activity);
        type(form, R.id.edt_auth2_plate, "B88888");
        type(form, R.id.edt_auth2_mode, "Model Y");
        type(form, R.id.edt_auth2_brand, "Tesla");
        type(form, R.id.edt_auth2_displacement, "0");
        type(form, R.id.edt_auth2_price2, "300");
        type(form, R.id.edt_auth2_year, "2020");
        type(form, R.id.edt_auth2_drive, "LIC-1");
        type(form, R.id.edt_auth2_desc, "白色");
        type(form, R.id.edt_auth2_remark, "无");
        click(form, R.id.cb_car_bind_1);
        // 行驶证照片：拍照后上传到服务端
        click(form, R.id.iv_auth2_drive);
        clickPopup(R.id.tv_dialog_take_photo);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(nextIntent(), Activity.RESULT_OK, photo);
        settle();
        // 定位替身没有地址和城市：取用上次的位置和选过的城市
        prefs().edit().putString("addr", "深圳南山").putString("cityid", "440300").commit();
        click(form, R.id.tv_rent_auth_submit);
        click(form, R.id.tv_rent_auth_submit);
        String car = call("GET", "api/v1/user/car");
        assertEquals("B88888", field(car, "plateNo"));
        assertEquals("440300", field(car, "cityId"));
        assertEquals("1", field(car, "usage"));
        assertTrue(field(car, "vehicleLicenseImg").contains("/api/v1/files/"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void carBindAndPlaceholderScreens() {
        authedUser();
        Activity bind = AppDriver.start(new Intent(app(), CarBindActivity.class));
        type(bind, R.id.edt_bind_plate, "C66666");
        type(bind, R.id.edt_bind_type, "Civic");
        type(bind, R.id.edt_bind_brand, "Honda");
        click(bind, R.id.tv_bind_add);
        assertTrue(texts(bind).contains("请至少选择一项用途"));
        click(bind, R.id.tv_car_bind_type3);
        click(bind, R.id.cb_car_bind_1);
        click(bind, R.id.cb_car_bind_3);
        click(bind, R.id.tv_bind_add);
        String car = call("GET", "api/v1/user/car");
        assertEquals("C66666", field(car, "plateNo"));
        assertEquals("3", field(car, "carType"));
        assertEquals("1,3", field(car, "usage"));
        assertTrue(bind.isFinishing());
        assertTrue(texts(ownerHome()).contains("等待审核"));

        Activity add = AppDriver.start(new Intent(app(), AddCarActivity.class));
        assertTrue(texts(add).contains("上传车辆信息"));
        click(add, R.id.tv_add_car_confirm);
        assertEquals(OHomeActivity.class.getName(), nextStarted());
        Activity auth = AppDriver.start(new Intent(app(), RentAuthenticationActivity.class));
        assertTrue(texts(auth).contains("信息认证"));
    }

    @Test
    public void ownerOrdersSendReturnCommentAndCall() {
        rentedCar();
        Activity home = ownerHome();
        click(home, R.id.tv_owner_order);
        assertTrue(texts(home).contains("A12345"));
        assertTrue(texts(home).contains("待确认"));
        // 打开订单详情：派车时用当前时间和位置（定位替身没有地址，用上次的地址）
        ((RecyclerView) home.findViewById(R.id.rv_oorder_list)).getChildAt(0).performClick();
        settle();
        Activity dtl = next();
        assertTrue(dtl instanceof OOrderDtlActivity);
        prefs().edit().putString("addr", "深圳南山").commit();
        click(dtl, R.id.tbr_ocurrent_send);
        clickPopup(R.id.tv_dialog_order_send_confirm);
        assertTrue(texts(dtl).contains("操作成功"));
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertEquals("深圳南山", field(ownerRent(), "pickUpAddress"));
        // 拨打租车人电话：确认号码，允许拨号权限后再确认一次
        click(dtl, R.id.tbr_ocurrent_dial);
        confirmDialog();
        confirmDialog();
        assertEquals(Intent.ACTION_CALL, nextIntent().getAction());

        // 租车人用完车后下拉刷新，确认还车
        renterUsesCar();
        Fragment orders = ((OHomeActivity) home).getSupportFragmentManager()
                .findFragmentByTag(OOrderFragment.class.getName());
        ((SwipeRefreshLayout.OnRefreshListener) orders).onRefresh();
        settle();
        assertTrue(texts(home).contains("待还车"));
        click(home, R.id.tv_oorder_return_confirm);
        Activity pickup = next();
        assertTrue(pickup instanceof PickupActivity);
        type(pickup, R.id.edt_pickup_mileage, "150");
        click(pickup, R.id.tv_pickup_confirm);
        assertEquals("10", field(ownerRent(), "orderStatus"));

        // 回到车主首页，评价租车人
        home = next();
        click(home, R.id.tv_owner_order);
        click(home, R.id.tv_oorder_comment);
        Activity comment = next();
        assertTrue(comment instanceof OrderCommentActivity);
        ((RatingBar) comment.findViewById(R.id.rtb_order_common_rank)).setRating(5);
        type(comment, R.id.edt_order_common_message, "按时还车，车况良好");
        click(comment, R.id.tv_order_comment_submit);
        assertEquals("01", field(ownerRent(), "commentStatus"));
    }

    @Test
    public void orderRowSendsTheCar() {
        rentedCar();
        Activity home = ownerHome();
        click(home, R.id.tv_owner_order);
        prefs().edit().putString("addr", "深圳南山").commit();
        click(home, R.id.tv_oorder_send);
        clickPopup(R.id.tv_dialog_order_send_confirm);
        assertTrue(texts(home).contains("操作成功"));
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertEquals("深圳南山", field(ownerRent(), "pickUpAddress"));
    }

    @Test
    public void currentRentalSendsTheCarAndConfirmsTheReturn() {
        rentedCar();
        Activity home = ownerHome();
        assertTrue(texts(home).contains("出租中"));
        click(home, R.id.tv_car_check);
        Activity current = next();
        assertTrue(current instanceof OCurrentRentActivity);
        assertTrue(texts(current).contains("待确认"));
        prefs().edit().putString("addr", "深圳南山").commit();
        click(current, R.id.tbr_ocurrent_send);
        clickPopup(R.id.tv_dialog_order_send_confirm);
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertTrue(texts(current).contains("待交车"));
        click(current, R.id.tbr_ocurrent_dial);
        confirmDialog();
        confirmDialog();
        assertEquals(Intent.ACTION_CALL, nextIntent().getAction());

        renterUsesCar();
        // 车主离开后回到这页
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(current);
        settle();
        assertTrue(texts(current).contains("待还车"));
        click(current, R.id.tbr_ocurrent_return_confirm);
        assertEquals(PickupActivity.class.getName(), nextStarted());
    }

    @Test
    public void mineTabOpensTheOwnerScreens() {
        Activity home = ownerHome();
        click(home, R.id.tv_owner_mine);
        click(home, R.id.civ_mine_avatar);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(home, R.id.tv_wallet);
        assertTrue(texts(home).contains("登录已过期,请重新登录"));
        assertNull(nextIntent());

        authedUser();
        home = ownerHome();
        click(home, R.id.tv_owner_mine);
        assertTrue(texts(home).contains(AppDriver.field(call("GET", "api/v1/user"), "userName")));
        int[] ids = {R.id.civ_mine_avatar, R.id.tv_wallet, R.id.tv_mine_rent_authentication, R.id.tv_omine_withdraw,
                R.id.tv_omine_comment, R.id.tv_omine_settings, R.id.tv_omine_about, R.id.tv_switch_2_user};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, RentAuth2Activity.class,
                WithdrawActivity.class, CommentActivity.class, SettingsActivity.class, WebViewActivity.class,
                HomeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void walletShowsIncomeAndWithdrawsToABankAccount() {
        rentedCar();
        call("PUT", "api/v1/user/p2/owner-rent/action/pick-up?pickUpTime=" + TIME.format(System.currentTimeMillis())
                + "&pickUpAddress=X");
        renterUsesCar();
        call("PUT", "api/v1/user/p2/owner-rent/action/arrive?frontAfter=1&backAfter=1&leftAfter=1&rightAfter=1"
                + "&interiorAfter=1&tyreAfter=1&tankAfter=1&mileageAfter=150");

        Activity wallet = AppDriver.start(new Intent(app(), WalletActivity.class));
        assertTrue(texts(wallet).contains("100.00"));
        click(wallet, R.id.tv_right_text);
        Activity logs = next();
        assertTrue(logs instanceof WalletDtlActivity);
        assertTrue(texts(logs).contains("租车收入"));
        click(wallet, R.id.tv_wallet_withdraw);
        Activity withdraw = next();
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(texts(withdraw).contains("100.00"));
        click(withdraw, R.id.tv_withdraw_confirm);
        Activity req = next();
        assertTrue(req instanceof WithdrawReqActivity);
        // 金额、账号为空时不提交
        click(req, R.id.tv_withdraw_req_confirm);
        assertTrue(texts(req).contains("请输入提现金额"));
        type(req, R.id.edt_withdraw_amount, "60");
        type(req, R.id.edt_withdraw_bank, "招商银行");
        type(req, R.id.edt_withdraw_account_name, "Li");
        click(req, R.id.tv_withdraw_req_confirm);
        assertTrue(texts(req).contains("请输入银行卡号"));
        assertTrue(call("GET", "api/v1/user/account/withdraws").contains("\"data\":[]"));
        type(req, R.id.edt_withdraw_bank_account, "6225880000000000");
        click(req, R.id.tv_withdraw_req_confirm);
        assertTrue(req.isFinishing());
        assertEquals("40.00", field(call("GET", "api/v1/user/account1"), "incomeAmount"));
        click(withdraw, R.id.iv_right_button);
        Activity history = next();
        assertTrue(history instanceof WithdrawLogActivity);
        assertTrue(texts(history).contains("6225880000000000"));
        assertTrue(texts(history).contains("待审核"));
        // 返回键关掉钱包各页：界面销毁时不再跑一遍设置
        for (Class<? extends Activity> screen : Arrays.asList(WalletActivity.class, WalletDtlActivity.class,
                WithdrawActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            settle();
            click(controller.get(), R.id.iv_back);
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
    }
}
