/*
 * Delivers a UsableCarItemVo list, a single RentOrderItemVo, a list of string tags, messages and
 * status codes; it declares showLoading with no hideLoading.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;

import java.util.List;

public interface RentOrderView extends BaseView {
    void showUsableCarItemList(List<UsableCarItemVo> carItemList);
    void showRentOrderItem(RentOrderItemVo item);
    void showMessage(String msg);
    void showStatusCode(int code);
    void showTagList(List<String> tagList);
    void showLoading();
}
