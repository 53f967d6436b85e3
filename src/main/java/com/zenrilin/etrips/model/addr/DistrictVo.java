/*
 * Response envelope whose data is a list of district items, beside the inherited status and error.
 */
package com.zenrilin.etrips.model.addr;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class DistrictVo extends BaseVo {

    private List<DistrictItemVo> data;

    public List<DistrictItemVo> getData() {
        return data;
    }

    public void setData(List<DistrictItemVo> data) {
        this.data = data;
    }
}
