/*
 * Extends BaseVo with a single ParkDtlDataVo in data, returned as last set.
 */
package com.zenrilin.etrips.model.tk.park.dtl;

import com.zenrilin.etrips.model.BaseVo;

public class ParkDtlVo extends BaseVo {



    private ParkDtlDataVo data;

    public ParkDtlDataVo getData() {
        return data;
    }

    public void setData(ParkDtlDataVo data) {
        this.data = data;
    }

}
