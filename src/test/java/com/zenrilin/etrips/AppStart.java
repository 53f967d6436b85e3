/*
 * Launches the app the way a launcher would, against the server double and with a device location
 * set. It follows the app's own navigation for at most ten screens and prints each screen's class
 * and visible text.
 */
package com.zenrilin.etrips;

import android.app.Activity;

import com.zenrilin.etrips.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动命令（见 README）：在 Robolectric 里像 Android 那样启动应用，打印每个出现的界面。
 * 不做断言，也不在默认的测试里跑。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppDriver.pointAppAtServer();
        AppDriver.locate();
        Activity screen = AppDriver.launch();
        // The limit of ten ends the walk even if screens keep opening one another.
        for (int i = 0; screen != null && i < 10; i++) {
            System.out.println("== " + screen.getClass().getName());
            System.out.println("   " + AppDriver.texts(screen));
            Activity next = AppDriver.next();
            // The guide screen only moves on after its button is tapped, so the walk taps it once
            // and then takes the next screen.
            if (next == null && screen instanceof GuideActivity) {
                // 用户看完引导，点"立即进入"
                screen.findViewById(R.id.tv_enter_now).performClick();
                next = AppDriver.next();
            }
            screen = next;
        }
    }
}
