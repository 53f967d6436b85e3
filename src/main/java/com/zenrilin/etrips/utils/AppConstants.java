/*
 * Shared bundle and preference keys, default region values, a request header name and storage
 * paths, held as interface fields so each one is implicitly public, static and final.
 */
package com.zenrilin.etrips.utils;

import android.os.Environment;

public interface AppConstants {
    String DEFAULT_CITY = "宁波市";
    String DISTRICT_KEY = "district";
    String DEFAULT_DISTRICT = "鄞州区";
    String LOCATION_KEY = "location";
    String LAT_KEY = "lat";
    String NAV_LAT_KEY = "navlat";
    String DEFAULT_LAT = "29.813414";
    String ADDR_KEY = "addr";
    String DISTANCE_KEY = "distance";
    String LON_KEY = "lon";
    String NAV_LON_KEY = "navlon";
    String DEFAULT_LON = "121.563035";
    String RESULT_KEY = "result";
    String APP_TOKEN_HEADER = "App-Token";
    String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    String UID_KEY = "uid";
    String HTTP_PREFIX = "http://";
    String HTTPS_PREFIX = "https://";
    String APP_NAME = "ETrips";
    String FRAGMENT_TYPE_KEY = "fragmenttype";
    String OWNER_KEY = "owner";
    String NOTICE_KEY = "notice";
    /**
     * The page size is kept as a String, not a number, like most values here.
     */
    String DEFAULT_PAGE_SIZE = "20";
    boolean DEBUG_ENABLED = false;
    String STR_KEY = "str";
    String URL_KEY = "url";
    String TITLE_KEY = "title";
    String TIME_KEY = "time";
    String TIME1_KEY = "time1";
    String ORDER_TYPE_KEY = "ordertype";
    String ID_KEY = "id";
    String LEVEL_ID_KEY = "levelid";
    String BEAN_KEY = "bean";
    String VOS_KEY = "vos";
    String EDIT_KEY = "edit";
    String ADD_KEY = "add";
    String PROVINCE_KEY = "province";
    String DEFAULT_PROVINCE = "浙江省";
    String CITY_KEY = "city";
    String LCITY_KEY = "lcity";
    String CITY_ID_KEY = "cityid";

    /**
     * Unlike the literal constants, this path is computed when the interface is first initialized,
     * from the device's external storage root; IMAGE_DIR and LOG_DIR extend it, so all three end
     * with a slash.
     */
    String BASE_DIR = Environment
            .getExternalStorageDirectory().getPath()
            + "/Example/etrips/";
    String IMAGE_DIR = BASE_DIR + "images/";
    String LOG_DIR = BASE_DIR + "logs/";
}
