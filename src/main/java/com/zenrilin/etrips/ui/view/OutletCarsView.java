/*
 * Delivers a list of OutletCarsItemVo entries with messages, an int progress value, and loading
 * and empty states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.outlets.cars.OutletCarsItemVo;

import java.util.List;

public interface OutletCarsView extends BaseView {
    void showMessage(String msg);
    void showOutletCarsItemList(List<OutletCarsItemVo> itemList);
    void showProgress(int progress);
    void hideLoading();
    void showEmpty();
}
