package com.zenrilin.etrips.presenter;

import android.content.Context;

import com.zenrilin.etrips.ui.view.BaseView;

/**
 * Holds context and view only; detach() does nothing and no requests are made.
 */
public class StartPresenter  extends BasePresenter<BaseView> {

    public StartPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void detach() {}
}
