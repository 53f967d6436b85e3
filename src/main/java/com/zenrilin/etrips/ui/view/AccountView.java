/*
 * Declares callbacks for messages, an int progress value, loading, empty and refresh states, and
 * CarParkItemVo lists.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.tk.park.CarParkItemVo;

import java.util.List;

public interface AccountView extends BaseView {
    void showMessage(String msg);
    void showProgress(int progress);
    void hideLoading();
    void showEmpty();
    void refreshView();
    void showCarParkItemList(List<CarParkItemVo> itemList);
}
