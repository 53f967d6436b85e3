package com.zenrilin.etrips;

import com.bumptech.glide.request.target.ViewTarget;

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
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
        AppDriver.forget();
    }
}
