// Stand-in for the Umeng share SDK's PlatformConfig: takes the app ids of the share platforms.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
