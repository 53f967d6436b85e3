/*
 * Delivers ProfileDataVo data, status codes and messages, and declares showLoading but no
 * hideLoading.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.profile.ProfileDataVo;

public interface ProfileAvatarView extends BaseView {
    void showStatusCode(int code);
    void showProfileData(ProfileDataVo dataVo);
    void showMessage(String msg);

    void showLoading();
}
