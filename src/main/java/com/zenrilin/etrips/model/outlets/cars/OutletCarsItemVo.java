package com.zenrilin.etrips.model.outlets.cars;

import com.zenrilin.etrips.model.ImageVo;

import java.util.List;

/**
 * 门店车辆
 */
public class OutletCarsItemVo {

    private String id;
    private String plateNo;  /*车牌号*/
    private String brand;
    private String model;
    private String seating;  /*座位数*/
    private String displacement;  /*排量*/
    private String price2;  /*日租价*/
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

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public List<ImageVo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageVo> imgs) {
        this.imgs = imgs;
    }
}
