/*
 * Account form submissions. These three methods send a verification-code request, a
 * forgotten-password reset and a password change. Each one calls showEmpty on the view, sends the
 * request on the io scheduler and handles the reply on the main thread. refreshView is then called
 * whether the request succeeded or failed. A non-zero status, or a thrown error, is turned into a
 * message through ApiException. The success actions differ, as noted at each method.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.HelpView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FormPresenter extends BasePresenter<HelpView> {

    public FormPresenter(Context context, HelpView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 提交表单数据
     * @param params
     */
    public void requestVerifyCode(Map<String, String> params) {
        // The view is put into its pending state before the request is sent. Both callbacks call
        // refreshView afterwards, so every path that returns undoes it.
        view.showEmpty();
        ApiClient.getInstance().requestVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((BaseVo) o);
                    }
                    public void handleResult(@NonNull BaseVo result) throws Exception {
                        // refreshView runs before the status branch, so the view is restored even
                        // when an error message follows.
                        view.refreshView();
                        if(result.status == 0){
                            // Here success calls showRetry() and keeps the page open. forgetPassword
                            // and changePassword close it instead.
                            view.showRetry();
                        } else {
                            // Any non-zero status ends up here. Unlike the profile presenters,
                            // this class has no special case for status 101, so an expired token
                            // only shows as a message.
                            view.showMessage(new ApiException(result.status, result.error).getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    public void handleError(@NonNull Throwable e) throws Exception {
                        // The error path mirrors the result path. The view is restored first, then
                        // the stack trace is printed, then the HTTP-level message is shown.
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 提交表单数据
     * @param params
     */
    public void forgetPassword(Map<String, String> params) {
        // Same flow as requestVerifyCode, except that status 0 finishes the page instead of
        // calling showRetry.
        view.showEmpty();
        ApiClient.getInstance().forgetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((BaseVo) o);
                    }
                    public void handleResult(@NonNull BaseVo result) throws Exception {
                        view.refreshView();
                        if(result.status == 0){
                            // finishPage is called only on status 0. For any other status the form
                            // stays open, so the user can correct it and submit again.
                            view.finishPage();
                        } else {
                            view.showMessage(new ApiException(result.status, result.error).getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    public void handleError(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 提交表单 带Id
     * @param params
     */
    public void changePassword(String id, Map<String, String> params) {
        // The id is passed to changePassword along with params, and status 0 finishes the page.
        view.showEmpty();
        ApiClient.getInstance().changePassword(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((BaseVo) o);
                    }
                    public void handleResult(@NonNull BaseVo result) throws Exception {
                        view.refreshView();
                        if(result.status == 0){
                            view.finishPage();
                        } else {
                            view.showMessage(new ApiException(result.status, result.error).getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    // Failures here do not finish the page. They restore the view and report the
                    // HTTP-level message.
                    public void handleError(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
