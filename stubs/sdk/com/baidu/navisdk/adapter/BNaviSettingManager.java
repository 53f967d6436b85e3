// Stand-in for the Baidu navigation SDK's BNaviSettingManager: takes the navigation SDK's set-up
// parameters (voice app id); there is no navigation engine to pass them to.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {

    public static void setNaviSdkParam(Bundle param) {
    }
}
