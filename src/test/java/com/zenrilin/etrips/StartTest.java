/*
 * Checks app start-up. On a fresh install the app goes welcome → guide → welcome → home and lists
 * cars of the device's city. With no device location it shows the location-failure message. A 9000
 * status posted to the pay screen's handler opens the result page with success.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.os.Handler;

import com.zenrilin.etrips.ui.activity.GuideActivity;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.WelcomeActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void aFreshInstallShowsTheGuideThenGoesHome() {
        // Called before launch, so the location is in place when the app asks for it.
        AppDriver.locate();
        assertTrue(AppDriver.launch() instanceof WelcomeActivity);
        Activity guide = AppDriver.next();
        assertTrue(guide instanceof GuideActivity);
        // 点"立即进入"：引导页记下版本，再经启动页进入首页
        AppDriver.click(guide, R.id.tv_enter_now);
        // The guide goes back through the welcome page, which this time moves on to home.
        assertTrue(AppDriver.next() instanceof WelcomeActivity);
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        // 车辆页是设备所在城市的车
        String cars = AppDriver.texts(home);
        // Only cars of the device's city may show, so a car from elsewhere (大众) must be absent.
        assertTrue(cars, cars.contains("深圳市") && cars.contains("丰田 卡罗拉") && !cars.contains("大众"));
    }

    @Test
    public void withoutALocationTheAppUsesItsFallback() {
        // 设备不知道位置：定位失败，车辆页的地区查询由服务端替身回答
        assertTrue(AppDriver.texts(AppDriver.launchInstalled()).contains("未找到地区：定位失败"));
    }

    @Test
    public void alipayStatus9000ShowsPaid() throws Exception {
        NormalPayActivity pay = AppDriver.start(NormalPayActivity.class);
        // 支付宝在另一线程把结果串交给界面的 Handler
        Field handler = NormalPayActivity.class.getDeclaredField("payHandler");
        Field what = NormalPayActivity.class.getDeclaredField("MSG_ALIPAY_RESULT");
        handler.setAccessible(true);
        what.setAccessible(true);
        ((Handler) handler.get(pay)).obtainMessage(what.getInt(null), "resultStatus={9000};memo={};result={}")
                .sendToTarget();
        // 9000 is the status this screen treats as paid, unlike the 6001 that PayTask returns;
        // settling delivers the message.
        AppDriver.settle();
        Activity result = AppDriver.next();
        assertTrue(result instanceof AliPayResultEntryActivity);
        assertTrue(AppDriver.texts(result).contains("支付成功"));
    }
}
