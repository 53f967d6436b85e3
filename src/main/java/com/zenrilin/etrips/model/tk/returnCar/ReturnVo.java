/*
 * Extends BaseVo with one ReturnDataVo in data, stored and returned unchanged.
 */
package com.zenrilin.etrips.model.tk.returnCar;

import com.zenrilin.etrips.model.BaseVo;

public class ReturnVo extends BaseVo {

    private ReturnDataVo data;

    public ReturnDataVo getData() {
        return data;
    }

    public void setData(ReturnDataVo data) {
        this.data = data;
    }
}
