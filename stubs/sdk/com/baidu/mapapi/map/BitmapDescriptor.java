// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, read from an app resource.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resourceId);
    }
}
