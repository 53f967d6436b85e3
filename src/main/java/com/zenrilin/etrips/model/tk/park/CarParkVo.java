package com.zenrilin.etrips.model.tk.park;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

/**
 * Response envelope with the park payload under data. data stays null when the response carries
 * none.
 */
public class CarParkVo extends BaseVo {


    private List<CarParkItemVo> data;

    public List<CarParkItemVo> getData() {
        return data;
    }

    public void setData(List<CarParkItemVo> data) {
        this.data = data;
    }

}
