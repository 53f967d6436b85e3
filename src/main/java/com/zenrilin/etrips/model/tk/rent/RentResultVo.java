/*
 * Extends BaseVo with one RentResultDataVo in data; the getter returns null until it is set.
 */
package com.zenrilin.etrips.model.tk.rent;

import com.zenrilin.etrips.model.BaseVo;

public class RentResultVo extends BaseVo {

    private RentResultDataVo data;

    public RentResultDataVo getData() {
        return data;
    }

    public void setData(RentResultDataVo data) {
        this.data = data;
    }

}
