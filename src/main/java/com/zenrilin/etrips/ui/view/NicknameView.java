/*
 * Delivers ProfileDataVo profile data plus messages, status codes and loading, empty and refresh
 * states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.profile.ProfileDataVo;

public interface NicknameView extends BaseView {
    void showProfileData(ProfileDataVo dataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
