package com.zenrilin.etrips.model.outlets.cars;

import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;

/**
 * 门店车辆
 */
public class OutletCarsItemVo extends CarDtlDataVo {
}
