/*
 * Delivers RentOrderItemVo lists, messages, warnings and an int progress value, and declares both
 * showLoading and hideLoading plus empty and refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;

import java.util.List;

public interface RentOrdersListView extends BaseView {
    void showRentOrderItemList(List<RentOrderItemVo> itemList);
    void showMessage(String msg);
    void showWarning(String msg);
    void showProgress(int progress);
    void showLoading();

    void hideLoading();
    void showEmpty();
    void refreshView();
}
