/*
 * Response envelope for getRegionId. data stays null when the key is missing, so check it before
 * indexing.
 */
package com.zenrilin.etrips.model.addr.region;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

/**
 * 根据地区名称获取的地区ID，最后一个为所查的地区
 */
public class RegionIdVo extends BaseVo {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
