/*
 * Base class for CarParkItemVo. Coordinates are strings and must be parsed before they are placed
 * on a map.
 */
package com.zenrilin.etrips.model.tk.park.dtl;

/**
 * 停车场详情
 */
public class ParkDtlDataVo {

    private String positionX;  /*经度*/
    private String positionY;  /*纬度*/
    private String panoramaUrl;  /*全景图*/

    public String getPositionX() {
        return positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }
}
