/*
 * Delivers UsableCarItemVo lists, the same element type RentOrderView uses, with messages,
 * progress, loading and empty states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;

import java.util.List;

public interface UsableCarsView extends BaseView {
    void showUsableCarItemList(List<UsableCarItemVo> carItemList);
    void showMessage(String msg);
    void showProgress(int progress);
    void hideLoading();
    void showEmpty();
}
