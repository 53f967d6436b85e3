/*
 * Base for the Robolectric tests: before each test it points the app at the shared server double
 * and turns ButterKnife clicks back on. After each test it resets Glide's static tag state and
 * clears AppDriver's record of started activities and pending work.
 */
package com.zenrilin.etrips;

import com.bumptech.glide.request.target.ViewTarget;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * 各测试的基类：应用指向进程内的服务端替身。
 * Robolectric 在同一个 JVM 里为每个测试新建 Application，而 Glide 只许设一次 tag id，
 * 所以每个测试之后把 Glide 的这两个静态字段放回初值。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void pointAtServer() {
        AppDriver.pointAppAtServer();
    }

    @After
    public void resetGlideTag() throws Exception {
        // Reflection restores tagId to null and isTagUsedAtLeastOnce to false, the values a fresh
        // process starts with.
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
        // Runs after the Glide reset, so the next test's settle() starts with an empty activity
        // list and a new pending set.
        AppDriver.forget();
    }

    /** ButterKnife 的点击防抖要到主线程下一轮才放开；上一个测试结束时那一轮被丢掉了，这里放开 */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The static flag is set through reflection because the main-looper pass that would
        // re-enable it was discarded.
        enabled.set(null, true);
    }
}
