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
    private String gearbox;  /*变速箱 1自动 2手动*/
    private String year;  /*年份*/
    private String seating;  /*座位数*/
    private String price2;  /*日租价*/
    private String orderCount;  /*出租次数*/
    private String commentCount;  /*评价数*/
    private String beginTime;  /*可租开始时间*/
    private String endTime;  /*可租结束时间*/
    private String pickUpAddress;  /*取车地点*/
    private String pickUpLongitude;
    private String pickUpLatitude;
    private String reversingAssistance;  /*倒车辅助 0无 1倒车雷达 2倒车影像*/
    private String actuationWay;  /*驱动方式 1四驱 2二驱*/
    private String sunroof;  /*天窗 0无 1敞篷 2全景天窗*/
    private String usage;  /*用途*/
    private String description;  /*描述*/
    private String remark;  /*备注*/
    private List<ImageVo> imgs = new ArrayList<>();  /*车辆图片*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(String pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(String pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public String getReversingAssistance() {
        return reversingAssistance;
    }

    public void setReversingAssistance(String reversingAssistance) {
        this.reversingAssistance = reversingAssistance;
    }

    public String getActuationWay() {
        return actuationWay;
    }

    public void setActuationWay(String actuationWay) {
        this.actuationWay = actuationWay;
    }

    public String getSunroof() {
        return sunroof;
    }

    public void setSunroof(String sunroof) {
        this.sunroof = sunroof;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ImageVo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageVo> imgs) {
        this.imgs = imgs;
    }
}
