package com.zenrilin.etrips;

import android.app.Activity;

import com.zenrilin.etrips.ui.activity.GuideActivity;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.WelcomeActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResult;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.utils.VersionUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void freshInstallShowsTheGuide() {
        assertTrue(AppDriver.launch() instanceof WelcomeActivity);
        assertTrue(AppDriver.next() instanceof GuideActivity);
    }

    @Test
    public void afterTheGuideTheStartGoesHome() {
        VersionUtils.put(AppDriver.app(), BuildConfig.VERSION_NAME, true);
        AppDriver.launch();
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        // 定位替身不给城市，按定位失败处理；车辆页的地区查询由服务端替身回答
        assertTrue(AppDriver.texts(home).contains("未找到地区：定位失败"));
    }

    @Test
    public void theOwnerSettingOpensTheOwnerHome() {
        VersionUtils.put(AppDriver.app(), BuildConfig.VERSION_NAME, true);
        AppDriver.app().getSharedPreferences("ETrips", 0).edit().putBoolean("owner", true).commit();
        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof OHomeActivity);
    }

    @Test
    public void onlyStatus9000IsPaid() {
        assertEquals("9000", new AliPayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
        assertEquals("6001", new AliPayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
        assertNull(new AliPayResult(null).getResultStatus());
    }
}
