package com.zenrilin.etrips.presenter;

import android.content.Context;

import com.zenrilin.etrips.ui.view.WithdrawView;

/**
 * Holds only the context and view; it makes no requests and detach() does nothing.
 */
public class WebViewPresenter extends BasePresenter<WithdrawView> {

    public WebViewPresenter(Context context, WithdrawView withdrawView) {
        super(context, withdrawView);
    }

    @Override
    public void detach() {

    }
}
