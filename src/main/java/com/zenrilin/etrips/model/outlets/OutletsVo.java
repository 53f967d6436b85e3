/*
 * Response envelope holding a list of outlet items as its data, next to the inherited status and
 * error.
 */
package com.zenrilin.etrips.model.outlets;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

/**
 * Description:  门店
 */

public class OutletsVo extends BaseVo{

    private List<OutletsItemVo> data;

    public List<OutletsItemVo> getData() {
        return data;
    }

    public void setData(List<OutletsItemVo> data) {
        this.data = data;
    }
}
