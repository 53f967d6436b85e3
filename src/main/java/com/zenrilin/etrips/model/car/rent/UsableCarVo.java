/*
 * Response envelope whose data holds a list of usable car items, alongside the inherited status
 * and error.
 */
package com.zenrilin.etrips.model.car.rent;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class UsableCarVo extends BaseVo {

    private List<UsableCarItemVo> data;

    public List<UsableCarItemVo> getData() {
        return data;
    }

    public void setData(List<UsableCarItemVo> data) {
        this.data = data;
    }

}
