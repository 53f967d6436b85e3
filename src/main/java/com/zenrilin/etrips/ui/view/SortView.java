/*
 * Delivers a list of SortModel entries with status codes, messages, and loading and empty states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.SortModel;

import java.util.List;

public interface SortView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void showSortModelList(List<SortModel> modelList);
    void hideLoading();
    void showEmpty();
}
