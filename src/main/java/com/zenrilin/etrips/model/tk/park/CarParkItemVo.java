/*
 * Each park list entry extends ParkDtlDataVo, so it also carries coordinates and the panorama URL.
 * excessCars is a count kept as text.
 */
package com.zenrilin.etrips.model.tk.park;

import com.zenrilin.etrips.model.tk.park.dtl.ParkDtlDataVo;

/**
 * 停车场
 */
public class CarParkItemVo extends ParkDtlDataVo {

    private String id;
    private String name;
    private String fullAddress;  /*地址*/
    private String distance;  /*距离*/
    private String excessCars;  /*可用车辆数*/

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getExcessCars() {
        return excessCars;
    }
}
