/*
 * Delivers one RentOrderItemVo order, plus messages, status codes and loading, empty, refresh and
 * retry states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;

public interface RentOrderDetailView extends BaseView {
    void showRentOrderItem(RentOrderItemVo item);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
