/*
 * Tests the car-owner side end to end. Each test sets up owners, renters, cars and rentals on the
 * server double through direct calls, switching users by logging in again. It then drives the
 * owner screens and checks visible text or the state the server reports. rentedCar() must run
 * before renterUsesCar(), because it fills the owner, renter and rentId fields that the later step
 * uses.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import static com.zenrilin.etrips.AppDriver.authedUser;
import static com.zenrilin.etrips.AppDriver.call;
import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.confirmDialog;
import static com.zenrilin.etrips.AppDriver.field;
import static com.zenrilin.etrips.AppDriver.next;
import static com.zenrilin.etrips.AppDriver.nextIntent;
import static com.zenrilin.etrips.AppDriver.nextScreen;
import static com.zenrilin.etrips.AppDriver.popupClick;
import static com.zenrilin.etrips.AppDriver.prefs;
import static com.zenrilin.etrips.AppDriver.settle;
import static com.zenrilin.etrips.AppDriver.texts;
import static com.zenrilin.etrips.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 车主端：首页各页、我的车、登记车辆、车主订单、当前出租、我的、钱包和提现 */
public class OwnerTest extends AppTest {

    /**
     * Set by rentedCar(); renterUsesCar() switches between these two users by logging in again.
     */
    private String owner;
    private String renter;
    private String rentId;

    /** 当前用户登记一辆审核通过的车；online 时上线接单。返回车的 id */
    private static String car(boolean online) {
        // Registers a car for the logged-in user; setting onlineStatus to 3 is the value the tests
        // read back as online, while 1 reads as offline.
        call("PUT", "api/v1/user/action/rent-auth?plateNo=A12345&model=M3&brand=BYD&carType=1&usage=1&price2=100"
                + "&cityId=440300&pickUpAddress=X&pickUpLongitude=113.9&pickUpLatitude=22.5"
                + "&beginTime=0:00:00&endTime=23:59:59");
        if (online) {
            call("PUT", "api/v1/user/car?onlineStatus=3");
        }
        // The first string "id" in the car reply is the car's id.
        return field(call("GET", "api/v1/user/car"), "id");
    }

    /** 车主的车被另一用户租下并付了押金（待确认）；登录的是车主 */
    private void rentedCar() {
        // Both users are real-name authenticated, because registering a car and renting both
        // require it.
        owner = authedUser();
        String carId = car(true);
        renter = authedUser();
        rentId = AppDriver.rent(carId);
        // The assertion fails the test if the double finds no such order to mark paid.
        assertTrue(AppDriver.server().markPaid(rentId));
        // Logging in again replaces the saved token, so later calls and screens act as the owner.
        AppDriver.logIn(owner);
    }

    /** 租车人取车、还车（车主已交车），之后登录的仍是车主 */
    private void renterUsesCar() {
        AppDriver.logIn(renter);
        AppDriver.pickedUp(rentId);
        AppDriver.arrive(0);
        // Ends logged in as the owner again, so the owner screens that follow see the returned
        // car.
        AppDriver.logIn(owner);
    }

    private static String ownerRent() {
        // Reads the owner's rental list; field() picks the first matching value, i.e. the first
        // order.
        return call("GET", "api/v1/user/p2/owner-rents");
    }

    private static Activity ownerHome() {
        return AppDriver.start(OHomeActivity.class);
    }

    @Test
    public void ownerTabsSwitchAndOwnerModeIsRemembered() {
        Activity home = ownerHome();
        // Opening the owner home stores "owner" as true; launchInstalled() later lands on the
        // owner home because of it.
        assertTrue(prefs().getBoolean("owner", false));
        assertTrue(texts(home).contains("您还没有添加车辆"));
        click(home, R.id.tv_owner_order);
        assertTrue(texts(home).contains("我的订单"));
        click(home, R.id.tv_owner_mine);
        // With no user logged in, the mine tab asks the user to log in, and the order tab's
        // content is gone.
        assertTrue(texts(home).contains("请登录"));
        assertTrue(!texts(home).contains("我的订单"));
        click(home, R.id.tv_take_order);
        assertTrue(texts(home).contains("您还没有添加车辆"));
        // 下次启动直接进入车主首页
        assertTrue(AppDriver.launchInstalled() instanceof OHomeActivity);
    }

    @Test
    public void myCarGoesOnlineAndIsDeleted() {
        authedUser();
        car(false);
        Activity home = ownerHome();
        assertTrue(texts(home).contains("A12345"));
        assertTrue(texts(home).contains("停止接单"));
        status(home, R.id.rb_dialog_car_status_online);
        // The popup choice reaches the server as onlineStatus 3 for online and 1 for offline.
        assertEquals("3", field(call("GET", "api/v1/user/car"), "onlineStatus"));
        assertTrue(texts(home).contains("租车在线"));
        status(home, R.id.rb_dialog_car_status_offline);
        assertEquals("1", field(call("GET", "api/v1/user/car"), "onlineStatus"));
        assertTrue(texts(home).contains("停止接单"));
        click(home, R.id.tv_delete_car);
        popupClick(R.id.tv_dialog_delete_confirm);
        // Once deleted, the car endpoint answers with null data.
        assertTrue(call("GET", "api/v1/user/car").contains("\"data\":null"));
        assertTrue(texts(home).contains("您还没有添加车辆"));
    }

    @Test
    public void addingACarNeedsRealNameAuthAndRegistersIt() {
        AppDriver.locate();
        AppDriver.newUser();
        Activity home = ownerHome();
        click(home, R.id.tv_add_car);
        // Without real-name auth the add button shows a message and queues no navigation.
        assertTrue(texts(home).contains("请先完成实名认证"));
        assertNull(nextIntent());

        // A new authenticated user replaces the token, so a fresh owner home is opened for that
        // user.
        authedUser();
        home = ownerHome();
        click(home, R.id.tv_add_car);
        Activity form = next();
        assertTrue(form instanceof RentAuth2Activity);
        type(form, R.id.edt_auth2_plate, "B88888");
        type(form, R.id.edt_auth2_mode, "Model Y");
        type(form, R.id.edt_auth2_brand, "Tesla");
        type(form, R.id.edt_auth2_displacement, "0");
        type(form, R.id.edt_auth2_price1, "35");
        type(form, R.id.edt_auth2_price2, "300");
        type(form, R.id.edt_auth2_year, "2020");
        type(form, R.id.edt_auth2_drive, "LIC-1");
        type(form, R.id.edt_auth2_desc, "白色");
        type(form, R.id.edt_auth2_remark, "无");
        // This checkbox sets usage "1", which is checked on the saved car below.
        click(form, R.id.cb_car_bind_1);
        // 照片拍照后上传到服务端：只有行驶证时不提交
        AppDriver.takePhoto(form, R.id.iv_auth2_drive);
        // With only the licence photo, the submit button is rejected.
        click(form, R.id.tv_rent_auth_submit);
        assertTrue(texts(form).contains("请上传完整车辆照片"));
        for (int slot : new int[]{R.id.iv_auth2_car1, R.id.iv_auth2_car2, R.id.iv_auth2_car3, R.id.iv_auth2_car4}) {
            AppDriver.takePhoto(form, slot);
        }
        // 城市 id 还空着时先按定位到的省市向服务端查，再点一次提交
        click(form, R.id.tv_rent_auth_submit);
        // The first submit looks up the city id from the geocoded province and city; the second
        // submit registers the car with 440300.
        click(form, R.id.tv_rent_auth_submit);
        String car = call("GET", "api/v1/user/car");
        assertEquals("B88888", field(car, "plateNo"));
        assertEquals("440300", field(car, "cityId"));
        assertEquals(AppDriver.ADDRESS, field(car, "pickUpAddress"));
        assertEquals("1", field(car, "usage"));
        assertEquals("35", field(car, "price1"));
        // 行驶证和四张车辆照片
        assertEquals(5, car.split("/api/v1/files/", -1).length - 1);
        assertTrue(form.isFinishing());
    }

    @Test
    public void carBindAndPlaceholderScreens() {
        authedUser();
        Activity bind = AppDriver.start(CarBindActivity.class);
        type(bind, R.id.edt_bind_plate, "C66666");
        type(bind, R.id.edt_bind_type, "Civic");
        type(bind, R.id.edt_bind_brand, "Honda");
        click(bind, R.id.tv_bind_add);
        // Usage is checked before anything else, so the first add with no usage selected fails.
        assertTrue(texts(bind).contains("请至少选择一项用途"));
        click(bind, R.id.tv_car_bind_type3);
        click(bind, R.id.cb_car_bind_1);
        click(bind, R.id.cb_car_bind_3);
        click(bind, R.id.tv_bind_add);
        String car = call("GET", "api/v1/user/car");
        assertEquals("C66666", field(car, "plateNo"));
        assertEquals("3", field(car, "carType"));
        // Car type 3 and the two checkboxes are saved as carType "3" and usage "1,3".
        assertEquals("1,3", field(car, "usage"));
        assertTrue(bind.isFinishing());
        // A newly bound car shows as awaiting review on the owner home.
        assertTrue(texts(ownerHome()).contains("等待审核"));

        Activity add = AppDriver.start(AddCarActivity.class);
        assertTrue(texts(add).contains("上传车辆信息"));
        click(add, R.id.tv_add_car_confirm);
        assertEquals(OHomeActivity.class.getName(), nextScreen());
        Activity auth = AppDriver.start(RentAuthenticationActivity.class);
        assertTrue(texts(auth).contains("信息认证"));
    }

    @Test
    public void ownerOrdersSendReturnCommentAndCall() {
        AppDriver.locate();
        rentedCar();
        Activity home = ownerHome();
        click(home, R.id.tv_owner_order);
        assertTrue(texts(home).contains("A12345"));
        assertTrue(texts(home).contains("待确认"));
        // 打开订单详情：派车时用当前时间和设备的位置
        AppDriver.row(home, R.id.rv_oorder_list, 0).performClick();
        Activity dtl = next();
        assertTrue(dtl instanceof OOrderDtlActivity);
        click(dtl, R.id.tbr_ocurrent_send);
        popupClick(R.id.tv_dialog_order_send_confirm);
        assertTrue(texts(dtl).contains("操作成功"));
        // Sending the car moves the order to status "02", and the pick-up address becomes the
        // geocoded device address.
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertEquals(AppDriver.ADDRESS, field(ownerRent(), "pickUpAddress"));
        // 拨打租车人电话：确认号码，允许拨号权限后再确认一次
        click(dtl, R.id.tbr_ocurrent_dial);
        confirmDialog();
        confirmDialog();
        // The dial intent is implicit, so nextIntent() returns it instead of starting it.
        assertEquals(Intent.ACTION_CALL, nextIntent().getAction());

        // 租车人用完车后下拉刷新，确认还车
        renterUsesCar();
        // The orders fragment is found by its class-name tag and refreshed directly, as a
        // pull-to-refresh gesture would do.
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
        // Confirming the return with the mileage moves the order to status "10".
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
        // Submitting the review sets commentStatus to "01".
        assertEquals("01", field(ownerRent(), "commentStatus"));
    }

    @Test
    public void theOrderListSendsTheCarFromWhereTheDeviceIs() {
        AppDriver.locate();
        rentedCar();
        Activity home = ownerHome();
        // 订单页首次申请定位权限，允许后由它自己定位；交车用它定到的位置
        click(home, R.id.tv_owner_order);
        // The send button inside the row is used this time, not the details screen.
        AppDriver.row(home, R.id.rv_oorder_list, 0).findViewById(R.id.tv_oorder_send).performClick();
        popupClick(R.id.tv_dialog_order_send_confirm);
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertEquals(AppDriver.ADDRESS, field(ownerRent(), "pickUpAddress"));
    }

    @Test
    public void currentRentalSendsTheCarAndConfirmsTheReturn() {
        AppDriver.locate();
        rentedCar();
        Activity home = ownerHome();
        // The owner home shows that the car is rented while the paid order waits.
        assertTrue(texts(home).contains("出租中"));
        click(home, R.id.tv_car_check);
        Activity current = next();
        assertTrue(current instanceof OCurrentRentActivity);
        assertTrue(texts(current).contains("待确认"));
        click(current, R.id.tbr_ocurrent_send);
        popupClick(R.id.tv_dialog_order_send_confirm);
        assertEquals("02", field(ownerRent(), "orderStatus"));
        assertEquals(AppDriver.ADDRESS, field(ownerRent(), "pickUpAddress"));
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
        // Confirming the return from this screen also leads to the pick-up form.
        assertEquals(PickupActivity.class.getName(), nextScreen());
    }

    @Test
    public void mineTabOpensTheOwnerScreens() {
        Activity home = ownerHome();
        click(home, R.id.tv_owner_mine);
        // With no login, the avatar leads to the login screen.
        click(home, R.id.civ_mine_avatar);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        click(home, R.id.tv_wallet);
        // The wallet without login only shows the expired-login message and queues nothing.
        assertTrue(texts(home).contains("登录已过期,请重新登录"));
        assertNull(nextIntent());

        authedUser();
        home = ownerHome();
        click(home, R.id.tv_owner_mine);
        assertTrue(texts(home).contains(AppDriver.field(call("GET", "api/v1/user"), "userName")));
        // The ids and screens arrays run in parallel; each click is checked against the screen it
        // opens before the next click.
        int[] ids = {R.id.civ_mine_avatar, R.id.tv_wallet, R.id.tv_mine_rent_authentication, R.id.tv_omine_withdraw,
                R.id.tv_omine_comment, R.id.tv_omine_settings, R.id.tv_omine_about, R.id.tv_switch_2_user};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, RentAuth2Activity.class,
                WithdrawActivity.class, CommentActivity.class, SettingsActivity.class, WebViewActivity.class,
                HomeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    @Test
    public void walletShowsIncomeAndWithdrawsToABankAccount() {
        rentedCar();
        // The owner's hand-over and return are posted straight to the server here, so this test
        // needs no device location.
        call("PUT", "api/v1/user/p2/owner-rent/action/pick-up?pickUpTime=" + AppDriver.at(0) + "&pickUpAddress=X");
        renterUsesCar();
        // Confirming the return with the after-use checks credits the rental income to the owner's
        // account.
        call("PUT", "api/v1/user/p2/owner-rent/action/arrive?frontAfter=1&backAfter=1&leftAfter=1&rightAfter=1"
                + "&interiorAfter=1&tyreAfter=1&tankAfter=1&mileageAfter=150");

        String income = field(call("GET", "api/v1/user/account1"), "incomeAmount");
        Activity wallet = AppDriver.start(WalletActivity.class);
        // The wallet shows the income figure exactly as the server reports it.
        assertTrue(texts(wallet).contains(income));
        click(wallet, R.id.tv_right_text);
        Activity logs = next();
        assertTrue(logs instanceof WalletDtlActivity);
        assertTrue(texts(logs).contains("租车收入"));
        click(wallet, R.id.tv_wallet_withdraw);
        Activity withdraw = next();
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(texts(withdraw).contains(income));
        click(withdraw, R.id.tv_withdraw_confirm);
        Activity req = next();
        assertTrue(req instanceof WithdrawReqActivity);
        // 金额、账号为空时不提交
        click(req, R.id.tv_withdraw_req_confirm);
        // The amount is validated first, so an empty form reports the missing amount.
        assertTrue(texts(req).contains("请输入提现金额"));
        type(req, R.id.edt_withdraw_amount, "60");
        type(req, R.id.edt_withdraw_bank, "招商银行");
        type(req, R.id.edt_withdraw_account_name, "Li");
        click(req, R.id.tv_withdraw_req_confirm);
        assertTrue(texts(req).contains("请输入银行卡号"));
        // Both rejected submits leave the withdrawal list empty.
        assertTrue(call("GET", "api/v1/user/account/withdraws").contains("\"data\":[]"));
        type(req, R.id.edt_withdraw_bank_account, "6225880000000000");
        click(req, R.id.tv_withdraw_req_confirm);
        assertTrue(req.isFinishing());
        // A successful request lowers the income by 60, compared as doubles within 0.001.
        assertEquals(Double.parseDouble(income) - 60,
                Double.parseDouble(field(call("GET", "api/v1/user/account1"), "incomeAmount")), 0.001);
        click(withdraw, R.id.iv_right_button);
        Activity history = next();
        assertTrue(history instanceof WithdrawLogActivity);
        // The withdrawal history lists the card number, and the request is shown as pending
        // review.
        assertTrue(texts(history).contains("6225880000000000"));
        assertTrue(texts(history).contains("待审核"));
        // 返回键关掉钱包各页：界面销毁时不再跑一遍设置
        for (Activity screen : new Activity[]{withdraw, logs, wallet}) {
            click(screen, R.id.iv_back);
            assertTrue(screen.isFinishing());
            // The activity is destroyed by hand after finishing, which runs its teardown as the
            // system would.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
    }

    /** 点车辆状态，在弹窗里选上线或下线并确定 */
    private static void status(Activity home, int choice) {
        click(home, R.id.tv_car_online_status);
        popupClick(choice);
        // The status popup stays open after a choice, so confirm is a second click on the same
        // popup.
        popupClick(R.id.tv_dialog_car_status_confirm);
    }

}
