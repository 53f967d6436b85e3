/*
 * Receives CarDtlDataVo car detail and ProfileDataVo profile data, along with status codes,
 * messages, and loading, empty and refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;

public interface CarDetailView extends BaseView {
    void showStatusCode(int code);
    void showCarDtlData(CarDtlDataVo dataVo);
    void showProfileData(ProfileDataVo dataVo);
    void showMessage(String msg);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
