package com.zenrilin.etrips.model.car;

import com.zenrilin.etrips.model.ImageVo;

import java.util.List;

/**
 * 车主的爱车
 */
public class CarDataVo {

    private String id;
    private String plateNo;  /*车牌号*/
    private String brand;  /*品牌*/
    private String model;  /*型号*/
    private String gearbox;  /*变速箱 1自动 2手动*/
    private String authStatus2;  /*认证状态 0审核中 1通过 2未通过*/
    private String orderId;  /*出租中的订单*/
    private String onlineStatus;  /*接单状态 3上线 1下线*/
    private List<ImageVo> imgs;  /*车辆图片*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getAuthStatus2() {
        return authStatus2;
    }

    public void setAuthStatus2(String authStatus2) {
        this.authStatus2 = authStatus2;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public List<ImageVo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageVo> imgs) {
        this.imgs = imgs;
    }
}
