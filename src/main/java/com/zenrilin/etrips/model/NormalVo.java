/*
 * Adds a string data field to BaseVo's response envelope.
 */
package com.zenrilin.etrips.model;

/**
 * data 为字符串的返回结果（上传文件的路径、车辆指令的结果 JSON）
 */
public class NormalVo extends BaseVo {

    private String data;

    public String getData() {
        return data;
    }
}
