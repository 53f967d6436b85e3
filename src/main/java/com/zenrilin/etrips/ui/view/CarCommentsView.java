/*
 * Declares callbacks for status codes, messages, loading and empty states, and a list of
 * CarCommentsItemVo comments, with no refreshView.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.car.comments.CarCommentsItemVo;

import java.util.List;

public interface CarCommentsView extends BaseView {
    void showStatusCode(int code);
    void showCarCommentsItemList(List<CarCommentsItemVo> itemList);
    void showMessage(String msg);

    void hideLoading();
    void showEmpty();
}
