/*
 * Response envelope carrying a list of car comment items in addition to the inherited status and
 * error fields.
 */
package com.zenrilin.etrips.model.car.comments;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class CarCommentsVo extends BaseVo {

    private List<CarCommentsItemVo> data;

    public List<CarCommentsItemVo> getData() {
        return data;
    }

    public void setData(List<CarCommentsItemVo> data) {
        this.data = data;
    }
}
