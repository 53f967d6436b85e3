/*
 * Hands a LoginDataVo to its implementer, alongside messages, status codes and loading, empty,
 * refresh and retry states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.login.LoginDataVo;

public interface LoginView extends BaseView {
    void showLoginData(LoginDataVo loginDataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
