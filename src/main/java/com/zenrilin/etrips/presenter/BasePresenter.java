/*
 * Holds the context and view every presenter shares; start() asks the view to initialize, and each
 * subclass supplies its own detach().
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;

import com.zenrilin.etrips.ui.view.BaseView;

public abstract class BasePresenter<T extends BaseView> {

    protected T view;

    protected Context context;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        view.initView();
    }

    public abstract void detach();

}
