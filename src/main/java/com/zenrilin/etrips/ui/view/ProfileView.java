/*
 * Delivers ProfileDataVo profile data with status codes, messages, and loading, empty and refresh
 * states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.profile.ProfileDataVo;

public interface ProfileView extends BaseView {
    void showStatusCode(int code);
    void showProfileData(ProfileDataVo dataVo);
    void showMessage(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
}
