package com.zenrilin.etrips.model.order.rent;

import com.zenrilin.etrips.model.ImageVo;

import java.io.Serializable;
import java.util.List;

/**
 * 租车订单
 */
public class RentOrderItemVo implements Serializable {

    private String id;
    private String orderStatus;  /*订单状态*/
    private String plateNo;  /*车牌号*/
    private String carBrand;
    private String carModel;
    private String rentType;  /*租赁方式*/
    private String createTime;
    private String pickUpTime;  /*取车时间*/
    private String arriveTime;  /*还车时间*/
    private String pickUpAddress;  /*取车地点*/
    private String destinationAddress;  /*还车地点*/
    private String distance;  /*里程*/
    private String duration;  /*时长*/
    private String rentAmount;  /*租金*/
    private String cashPledge;  /*押金*/
    private String orderAmount;  /*订单金额*/
    private String carOwnerMobile;  /*车主电话*/
    private String mobile;  /*租客电话*/
    private String commentStatus;  /*评价状态*/
    private String refundStatus;  /*退押金状态*/
    private String refundText;  /*退押金说明*/
    private List<ImageVo> userImgs;  /*车辆图片*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(String rentAmount) {
        this.rentAmount = rentAmount;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public void setCashPledge(String cashPledge) {
        this.cashPledge = cashPledge;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundText() {
        return refundText;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public List<ImageVo> getUserImgs() {
        return userImgs;
    }

    public void setUserImgs(List<ImageVo> userImgs) {
        this.userImgs = userImgs;
    }
}
