/*
 * Delivers CarDataVo car data and ProfileDataVo profile data, with status codes and messages, and
 * declares both showLoading and hideLoading.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.model.user.profile.ProfileDataVo;

public interface HomeView extends BaseView {
    void showStatusCode(int code);
    void showCarData(CarDataVo dataVo);
    void showProfileData(ProfileDataVo dataVo);
    void showMessage(String msg);
    void showLoading();
    void hideLoading();
}
