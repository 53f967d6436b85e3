/*
 * Handles a real-name verification form and a file upload for OrderView, both through ApiClient,
 * with the requests on the I/O thread and the callbacks on the main thread. submitForm calls
 * showEmpty before its request, uploadFile calls showRetry, and each callback of both calls
 * refreshView first. A zero status finishes the page for the form and passes the returned data to
 * showWarning for the upload. Status 101 blanks App-Token and hides loading, and anything else
 * becomes an ApiException message.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.OrderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

public class SubmitPresenter extends BasePresenter<OrderView> {

    public SubmitPresenter(Context context, OrderView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * commit() writes synchronously and returns false on failure; the blank App-Token is written
     * once.
     */
    private void clearToken() {
        SharedPreferences.Editor editor = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
        editor.putString("App-Token", "").commit();
    }

    /**
     * The form goes out as an id plus a map of fields. A successful submit ends the screen through
     * finishPage, and no further view call follows it.
     */
    public void submitForm(String id, Map<String, String> queryParams) {
        view.showEmpty();
        ApiClient.getInstance().realNameAuth(id, queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo baseVo) throws Exception {
                        view.refreshView();
                        if (baseVo.status == 0) {
                            view.finishPage();
                        } else if (baseVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(baseVo.status, baseVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * Takes a ready-built multipart part. Only the data field of a zero-status response reaches
     * showWarning, so the view gets the server's reply to the upload.
     */
    public void uploadFile(MultipartBody.Part file) {
        // Calling showRetry before the request pairs with the refreshView call in both callbacks,
        // as showEmpty does for submitForm.
        view.showRetry();
        ApiClient
                .getInstance()
                .uploadFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {
                    @Override
                    public void accept(@NonNull NormalVo normalVo) throws Exception {
                        view.refreshView();
                        if (normalVo.status == 0) {
                            view.showWarning(normalVo.getData());
                        } else if (normalVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(normalVo.status, normalVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Upload failures call refreshView, print the stack trace and show
                        // ApiException's HTTP message.
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
