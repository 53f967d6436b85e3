/*
 * Sends a feedback form through ApiClient.submitFeedback and reports the outcome to RegisterView.
 * The request runs on the I/O scheduler and its callbacks run on the main thread. hideLoading is
 * called before subscribing, and showEmpty is called first in each callback. A zero status then
 * triggers refreshView, while any other status, or a thrown error, is turned into an ApiException
 * message.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.ui.view.RegisterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OperationPresenter extends BasePresenter<RegisterView> {
    
    public OperationPresenter(
            Context context,
            RegisterView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    /**
     * queryParams is forwarded unchanged as the form. There is no status 101 branch here, so every
     * non-zero status, 101 included, is shown as a message.
     */
    public void submit(Map<String, String> queryParams) {
        view.hideLoading();
        ApiClient.getInstance().submitFeedback(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo baseVo) throws Exception {
                        view.showEmpty();
                        if (baseVo.status == 0) {
                            view.refreshView();
                        } else {
                            view.showMessage(new ApiException(baseVo.status, baseVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showEmpty();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
