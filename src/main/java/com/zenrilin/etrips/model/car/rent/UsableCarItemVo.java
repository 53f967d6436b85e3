package com.zenrilin.etrips.model.car.rent;

import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;

/**
 * 可租车辆（押金页面按 CarDtlDataVo 读取）
 */
public class UsableCarItemVo extends CarDtlDataVo {

    private String carType;  /*车型 1轿车 2SUV 3MPV 4跑车 5房车*/
    private String distance;  /*距离*/

    public String getCarType() {
        return carType;
    }

    public String getDistance() {
        return distance;
    }
}
