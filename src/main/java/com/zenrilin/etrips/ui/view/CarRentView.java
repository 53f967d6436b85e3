package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.model.tk.park.CarParkItemVo;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;

import java.util.List;

/**
 * Carries car data, park items and rent results. Implementers must also handle the inherited
 * initView.
 */
public interface CarRentView extends BaseView {
    void showStatusCode(int code);
    void showCarData(CarDataVo dataVo);
    void showRentResultData(RentResultDataVo dataVo);
    void showMessage(String msg);
    void showCarParkItemList(List<CarParkItemVo> itemList);
    /**
     * Takes the same RentResultDataVo type as showRentResultData, so implementers handle both.
     */
    void showRentFailure(RentResultDataVo dataVo);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
