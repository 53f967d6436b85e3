// Stand-in for the Baidu panorama SDK's BMapManager: the SDK's set-up, which checks the app key
// with Baidu's servers. Nothing is set up here and no result is reported.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public void init(MKGeneralListener listener) {
    }
}
