package com.zenrilin.etrips.model.tk.status;

import com.google.gson.Gson;
import com.zenrilin.etrips.model.BaseVo;

public class CarStatusVo extends BaseVo {


    private String data;

    /**
     * Each call builds a fresh item from the raw text, so edits made to a returned item are not
     * kept.
     */
    public CarStatusItemVo getData() {

        // the status arrives as a raw JSON string and is parsed on each call
        myData = new Gson().fromJson(data, CarStatusItemVo.class);

        return myData;
    }

    public void setData(CarStatusItemVo myData) {
        this.myData = myData;
    }

    private CarStatusItemVo myData;

}
