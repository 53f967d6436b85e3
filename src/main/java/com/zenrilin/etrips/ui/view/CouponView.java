/*
 * Delivers a list of CouponItemVo coupons, plus messages, status codes and loading, empty and
 * refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.coupon.CouponItemVo;

import java.util.List;

public interface CouponView extends BaseView {
    void showCouponItemList(List<CouponItemVo> itemList);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
