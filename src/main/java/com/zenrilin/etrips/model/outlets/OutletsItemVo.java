/*
 * Getter-only outlet row; distance and imgUrl stay as text, and imgUrl may need toFullUrl.
 */
package com.zenrilin.etrips.model.outlets;

/**
 * 门店
 */
public class OutletsItemVo {

    private String id;
    private String name;
    private String address;
    private String distance;  /*距离*/
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
