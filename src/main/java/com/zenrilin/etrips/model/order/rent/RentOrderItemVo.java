/*
 * Serializable, getter-only rental order filled by Gson. Every status, time, amount and phone
 * number is a string, so status checks compare text and money must be parsed before arithmetic.
 * Since ImageVo is Serializable too, a whole order, including its images, can be passed as a
 * Serializable extra.
 */
package com.zenrilin.etrips.model.order.rent;

import com.zenrilin.etrips.model.ImageVo;

import java.io.Serializable;
import java.util.List;

/**
 * 租车订单
 */
public class RentOrderItemVo implements Serializable {

    private String id;
    /**
     * Compared as text against the server's codes; this class defines no constants for them.
     */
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
    /**
     * Kept separate from rentAmount and orderAmount. This class computes no relation between the
     * three.
     */
    private String cashPledge;  /*押金*/
    private String orderAmount;  /*订单金额*/
    /**
     * Both parties' numbers arrive together; the viewer's role decides which one to show or dial.
     */
    private String carOwnerMobile;  /*车主电话*/
    private String mobile;  /*租客电话*/
    private String commentStatus;  /*评价状态*/
    /**
     * Together with refundText, describes the state of a deposit refund requested through
     * ApiClient.refundRent.
     */
    private String refundStatus;  /*退押金状态*/
    private String refundText;  /*退押金说明*/
    /**
     * Has no initializer, unlike CarDtlDataVo.imgs, so it is null whenever the key is absent.
     */
    private List<ImageVo> userImgs;  /*车辆图片*/

    public String getId() {
        return id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getRentType() {
        return rentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundText() {
        return refundText;
    }

    public List<ImageVo> getUserImgs() {
        return userImgs;
    }
}
