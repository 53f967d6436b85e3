/*
 * Delivers OutletsItemVo lists, messages and an int progress value; it declares hideLoading but no
 * showEmpty.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.outlets.OutletsItemVo;

import java.util.List;

public interface OutletsView extends BaseView {
    void showMessage(String msg);
    void showOutletsItemList(List<OutletsItemVo> itemList);
    void showProgress(int progress);
    void hideLoading();
}
