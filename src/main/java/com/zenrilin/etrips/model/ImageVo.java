/*
 * Getter-only holder; Gson sets the private imgUrl through reflection.
 */
package com.zenrilin.etrips.model;

import java.io.Serializable;

/**
 * 图片（放在 Serializable 的车辆、订单里一起传递）
 */
public class ImageVo implements Serializable {

    private String imgUrl;  /*图片地址*/

    public String getImgUrl() {
        return imgUrl;
    }
}
