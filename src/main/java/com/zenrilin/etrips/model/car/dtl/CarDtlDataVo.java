/*
 * Serializable, getter-only car detail filled by Gson. CarDataVo and the other car item classes
 * extend it, so a field added here reaches all of them. Because ImageVo is also Serializable, a
 * whole car, images included, can be passed as a Serializable extra. Every code, coordinate and
 * count is a string, so checks must compare text and maths must parse first.
 */
package com.zenrilin.etrips.model.car.dtl;

import com.zenrilin.etrips.model.ImageVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 */
public class CarDtlDataVo implements Serializable {

    private String id;
    private String userId;  /*车主ID*/
    private String userName;  /*车主*/
    private String plateNo;  /*车牌号*/
    private String brand;  /*品牌*/
    private String model;  /*型号*/
    private String displacement;  /*排量*/
    /**
     * Compare as text: "1" or "2", not the ints 1 or 2.
     */
    private String gearbox;  /*变速箱 1自动 2手动*/
    private String year;  /*年份*/
    private String seating;  /*座位数*/
    /**
     * The only daily price in this class. Subclasses read it through getPrice2.
     */
    private String price2;  /*日租价*/
    private String orderCount;  /*出租次数*/
    private String commentCount;  /*评价数*/
    private String beginTime;  /*可租开始时间*/
    private String endTime;  /*可租结束时间*/
    private String pickUpAddress;  /*取车地点*/
    /**
     * Longitude and latitude arrive as text and must be parsed to double before use on a map.
     */
    private String pickUpLongitude;
    private String pickUpLatitude;
    private String reversingAssistance;  /*倒车辅助 0无 1倒车雷达 2倒车影像*/
    private String actuationWay;  /*驱动方式 1四驱 2二驱*/
    private String sunroof;  /*天窗 0无 1敞篷 2全景天窗*/
    private String usage;  /*用途*/
    private String description;  /*描述*/
    private String remark;  /*备注*/
    /**
     * Keeps the empty list when the JSON has no imgs key, but an explicit JSON null replaces it
     * with null.
     */
    private List<ImageVo> imgs = new ArrayList<>();  /*车辆图片*/

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public String getYear() {
        return year;
    }

    public String getSeating() {
        return seating;
    }

    public String getPrice2() {
        return price2;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public String getReversingAssistance() {
        return reversingAssistance;
    }

    public String getActuationWay() {
        return actuationWay;
    }

    public String getSunroof() {
        return sunroof;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public List<ImageVo> getImgs() {
        return imgs;
    }
}
