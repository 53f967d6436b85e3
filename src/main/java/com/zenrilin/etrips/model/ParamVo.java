/*
 * Mutable, Serializable set of quick-rent search criteria. All six fields are plain strings set
 * through setters, and nothing here checks that minPrice is at most maxPrice or that returnTime
 * follows pickupTime. Prices are kept as text, so any numeric comparison needs parsing first.
 */
package com.zenrilin.etrips.model;

import java.io.Serializable;

/**
 * 快速租车的搜索条件
 */
public class ParamVo implements Serializable {

    private String carType;  /*车型*/
    private String maxPrice;  /*最高日租价*/
    private String minPrice;  /*最低日租价*/
    /**
     * The 14-digit form packs a four-digit year, then month, day, hour, minute and second as two
     * digits each; returnTime uses the same layout.
     */
    private String pickupTime;  /*取车时间 yyyyMMddHHmmss*/
    private String returnTime;  /*还车时间 yyyyMMddHHmmss*/
    private String usage;  /*用途*/

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
