/*
 * Mutable carousel car bean with setters for every field, unlike the Gson-only classes beside it.
 */
package com.zenrilin.etrips.model.car;

/**
 * 首页轮播的车辆
 */
public class CarsDtlVo {

    private String id;
    private String describe;  /*描述*/
    /**
     * May be a relative server path; ApiClient.toFullUrl turns it into a loadable URL.
     */
    private String imgUrl;  /*图片地址*/
    /**
     * Stored as text, so it must be parsed before any arithmetic.
     */
    private String price;  /*日租价*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
