/*
 * Robolectric shadow for Geocoder backed by one static address. AppDriver.locate() sets the
 * address, each getFromLocation call on any Geocoder instance compares against it, and the
 * Resetter clears it between tests.
 */
package com.zenrilin.etrips;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的地理编码服务（Geocoder 的 Robolectric 影子，在 robolectric.properties 里登记）：
 * 对给过地址的那个点回答它的地址，别的点没有地址。Robolectric 自带的影子只能给某一个 Geocoder 对象设回答，
 * 而定位每次都新建一个。
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /**
     * Static, so every Geocoder the app creates sees the same address.
     */
    private static Address known;

    /** 设备知道 address 所在点（它的经纬度）的地址 */
    static void know(Address address) {
        known = address;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        // Coordinates must match exactly as doubles; a maxResults of zero or no known address
        // gives an empty list, never null.
        if (known != null && maxResults > 0 && known.getLatitude() == latitude && known.getLongitude() == longitude) {
            found.add(known);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        // Robolectric calls this between tests, so a location set by one test does not leak into
        // the next.
        known = null;
    }
}
