package com.zenrilin.etrips.model.addr;

/**
 * 区县
 */
public class DistrictItemVo {
}
