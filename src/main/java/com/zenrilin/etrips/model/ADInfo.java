/*
 * Plain mutable holder for one banner image source, set through setters; which field to use is
 * decided by the reader.
 */
package com.zenrilin.etrips.model;

/**
 * 轮播图片：resId 大于 0 时显示本地图片，否则加载 url
 */
public class ADInfo {

    private int resId;  /*本地图片资源*/
    private String url;  /*图片地址*/

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
