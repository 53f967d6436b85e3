package com.zenrilin.etrips.model.tk.park;

/**
 * 停车场
 */
public class CarParkItemVo {

    private String id;
    private String name;
    private String fullAddress;  /*地址*/
    private String distance;  /*距离*/
    private String excessCars;  /*可用车辆数*/
    private String positionX;  /*经度*/
    private String positionY;  /*纬度*/
    private String panoramaUrl;  /*全景图*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getExcessCars() {
        return excessCars;
    }

    public void setExcessCars(String excessCars) {
        this.excessCars = excessCars;
    }

    public String getPositionX() {
        return positionX;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }
}
