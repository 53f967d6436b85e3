/*
 * Command status. errno is an int, so a missing key deserializes as 0.
 */
package com.zenrilin.etrips.model.tk.mh;

/**
 * 车辆指令的结果，errno 为 0 表示下发成功
 */
public class MHDataVo {

    private int errno;
    private String error;

    public int getErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }
}
