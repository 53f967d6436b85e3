/*
 * Delivers ParkDtlDataVo park detail and a RentResultDataVo rent result, with messages, status
 * codes and loading, empty, refresh, retry and finishPage states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.tk.park.dtl.ParkDtlDataVo;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;

public interface ParkDetailView extends BaseView {
    void showParkDtlData(ParkDtlDataVo dataVo);
    void showRentResultData(RentResultDataVo dataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
    void finishPage();
}
