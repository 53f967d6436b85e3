/*
 * Delivers a plain list of strings alongside messages, warnings, status codes and loading, empty,
 * refresh, retry and finishPage states.
 */
package com.zenrilin.etrips.ui.view;

import java.util.List;

public interface SearchView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void showStringList(List<String> strList);
    void showWarning(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
    void finishPage();
}
