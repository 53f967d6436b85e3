/*
 * Sets up process-wide services when the app starts: it stores the application context and the
 * first Application instance in static fields, registers a tag id for image-loading view targets,
 * initialises the map SDK and a map manager, hands a speech app id to the navigation settings and
 * configures the share API with WeChat and QQ keys. getAppContext and getInstance return null
 * until onCreate has run.
 */
package com.zenrilin.etrips;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.bumptech.glide.request.target.ViewTarget;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class ETripsApplication extends Application {

    private static ETripsApplication instance;
    private static Context appContext;

    private BMapManager mapManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // Only the first instance is kept, so a later onCreate leaves the stored one in place.
        if (instance == null)
            instance = this;

        ViewTarget.setTagId(R.id.glide_tag);

        SDKInitializer.initialize(this);

        if (mapManager == null) {
            // The manager is built from the stored instance, so instance has to be assigned above
            // before this line runs.
            mapManager = new BMapManager(instance);
            mapManager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int error) {
                }
            });
        }

        //传入参数为开发者申请的APP ID
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);

        Config.DEBUG = false;

        UMShareAPI.get(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ETripsApplication getInstance() {
        return instance;
    }
}
