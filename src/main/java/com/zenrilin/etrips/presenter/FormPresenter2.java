/*
 * Drives a form screen's network calls through a ModifyPhoneView: two submit methods post form
 * parameters to an endpoint path, and one uploads a multipart file. Each request runs on the
 * RxJava io scheduler, and its results are handled on the Android main thread. Status 0 counts as
 * success, 101 blanks the stored App-Token in the ETrips preferences, and any other status becomes
 * an error message; stream errors are turned into HTTP messages instead. After a successful
 * submit, navigation waits 500 ms so the success text shows first.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.ModifyPhoneView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The context and view passed to BasePresenter are the fields that every method below reads.
 */
public class FormPresenter2 extends BasePresenter<ModifyPhoneView> {
    public FormPresenter2(Context context, ModifyPhoneView view) {
        super(context, view);
    }

    /**
     * Holds nothing to release: the methods below keep no reference to their subscriptions.
     */
    @Override
    public void detach() {

    }

    /* clears the token, falling back to an asynchronous apply() when the commit fails */
    private void clearToken(){
        // commit() writes synchronously and reports whether the write reached storage; the token
        // is set to an empty string rather than removed.
        boolean result = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .edit().putString("App-Token", "").commit();
        if (!result){
            context.getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                    .edit().putString("App-Token", "").apply();
        }
    }

    /**
     * The status-101 branches below only clear the token and do not call this, so navigation to
     * login is left to callers.
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Called from submitAndGoHome's delayed success runnable.
     */
    public void toOwnerHome(){
        context.startActivity(new Intent(context, OHomeActivity.class));
    }

    /*submit and back to home*/
    public void submitAndGoHome(final String path, Map<String, String> params) {
        // This view call comes before the request; each callback branch then calls showRetry
        // first, so every outcome runs it once.
        view.showEmpty();
        // subscribeOn moves the call to the io pool, and observeOn delivers both callbacks on the
        // main thread, where view methods may touch widgets.
        ApiClient.getInstance().ownerArrive(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {

                    @Override
                    public void accept(@NonNull BaseVo resp) throws Exception {
                        view.showRetry();
                        // 结合判断条件动态处理结果
                        if (resp.status == 0) {
                            view.showStatusCode(R.string.submit_succeed);
                            // A Handler built with no looper argument binds to the current
                            // thread's looper, the main thread here because of observeOn.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toOwnerHome();
                                }
                            }, 500L);
                        }
                        /*token失效或用户未登录*/
                        else if (resp.status == 101) {
                            // Status 101 clears the saved token and hides loading, with no message
                            // and no navigation.
                            clearToken();
                            view.hideLoading();
                        }
                        else {
                            // Any other status is wrapped with the server's error text in an
                            // ApiException, and that exception's message is shown.
                            view.showMessage(new ApiException(resp.status, resp.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors raised by the request stream land here instead of in the first
                        // consumer; the stack trace goes to stderr.
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });

    }

    /*submit and close the page*/
    public void submitAndFinish(final String path, Map<String, String> params) {
        // Same flow as submitAndGoHome, but it calls pickUpCar and closes the current screen
        // instead of opening owner home.
        view.showEmpty();
        ApiClient.getInstance().pickUpCar(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo resp) throws Exception {
                        view.showRetry();
                        // 结合判断条件动态处理结果
                        if (resp.status == 0) {
                            view.showStatusCode(R.string.submit_succeed);
                            // The context must be an Activity here, or the cast throws
                            // ClassCastException on the main thread when the runnable fires.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity)context).finish();
                                }
                            }, 500L);
                        }
                        /*token失效或用户未登录*/
                        else if (resp.status == 101) {
                            // Same 101 handling as submitAndGoHome: the token is cleared and no
                            // navigation follows.
                            clearToken();
                            view.hideLoading();
                        }
                        else {
                            view.showMessage(new ApiException(resp.status, resp.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });

    }

    /*上传文件*/
    public void uploadFile(MultipartBody.Part part){
        // Calls refreshView before the upload, where the submit methods call showEmpty.
        view.refreshView();

        // The reply is a NormalVo, whose data field carries the result instead of a typed payload.
        ApiClient.getInstance().uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {
                    @Override
                    public void accept(@NonNull NormalVo resp) throws Exception {
                        view.showRetry();
                        // 结合判断条件动态处理结果
                        if (resp.status == 0) {
                            // On success the server's data value goes to showWarning, and no
                            // navigation follows an upload.
                            view.showWarning(resp.getData());
                        }
                        /*token失效或用户未登录*/
                        else if (resp.status == 101) {
                            clearToken();
                            view.hideLoading();
                        }
                        else {
                            view.showMessage(new ApiException(resp.status, resp.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Upload stream errors get the same handling as the submit methods.
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
