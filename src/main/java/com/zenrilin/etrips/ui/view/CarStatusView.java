/*
 * Declares callbacks that deliver a single CarStatusItemVo, a rent result and return data,
 * alongside messages, status codes and loading, empty and refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;
import com.zenrilin.etrips.model.tk.returnCar.ReturnDataVo;
import com.zenrilin.etrips.model.tk.status.CarStatusItemVo;

public interface CarStatusView extends BaseView {
    void showCarStatusItem(CarStatusItemVo item);
    void showRentResultData(RentResultDataVo dataVo);
    void showReturnData(ReturnDataVo dataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
