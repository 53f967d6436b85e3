/*
 * Drives the login screen with three requests (verification code, registration, login) and four
 * navigation helpers. Each request calls view.hideLoading() before the request and
 * view.showEmpty() first in both consumers, then branches only on status 0 versus everything else;
 * there is no separate 101 case here. On status 0 the verification code request calls refreshView,
 * registration calls showRetry, and login passes its data to showLoginData. Navigation uses plain
 * explicit intents with no flags, so context must be an Activity context.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.user.login.LoginVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.user.RegisterActivity;
import com.zenrilin.etrips.ui.activity.user.ResetPassActivity;
import com.zenrilin.etrips.ui.view.LoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Verification codes, registration and login, plus navigation from the login screen. Requests run on the
 * io scheduler and callbacks on the main thread.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    public void goResetPassword() {
        context.startActivity(new Intent(context, ResetPassActivity.class));
    }

    /**
     * Opens WebViewActivity with a relative page path under "url" and a fixed title under "title";
     * the keys are plain literals with no shared constant, so they must match what the receiving
     * activity reads.
     */
    public void openAgreement() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "/html/about/about-1-2.html");
        intent.putExtra("title", "互享租车注册协议");
        context.startActivity(intent);
    }

    /**
     * isOwner picks the destination: true opens OHomeActivity, false opens HomeActivity; neither
     * intent carries extras or flags.
     */
    public void openHomeByRole(boolean isOwner) {
        if (isOwner) {
            context.startActivity(new Intent(context, OHomeActivity.class));
        } else {
            context.startActivity(new Intent(context, HomeActivity.class));
        }
    }

    public void goRegister() {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * hideLoading is called before the request and showEmpty opens each consumer, so they pair up
     * whether the call succeeds, returns an error status or fails.
     */
    public void requestVerifyCode(Map<String, String> map) {
        view.hideLoading();
        ApiClient.getInstance().requestVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.showEmpty();
                        // Every status other than 0, including 101, goes to the message branch;
                        // for example, status 101 shows the ApiException message built from 101
                        // and v.error.
                        if (v.status == 0) {
                            view.refreshView();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Also reached when the success consumer throws, since RxJava disposes the
                        // stream and forwards that exception here; showEmpty then runs twice.
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }


    /**
     * Same flow as requestVerifyCode, except that status 0 calls showRetry.
     */
    public void register(Map<String, String> map) {
        view.hideLoading();
        ApiClient.getInstance().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.showEmpty();
                        if (v.status == 0) {
                            view.showRetry();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * The reply is a LoginVo; only status 0 reaches showLoginData with v.getData(), and this
     * presenter stores nothing from it.
     */
    public void login(Map<String, String> map) {
        view.hideLoading();
        ApiClient.getInstance().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginVo>() {
                    @Override
                    public void accept(@NonNull LoginVo v) throws Exception {
                        view.showEmpty();
                        if (v.status == 0) {
                            view.showLoginData(v.getData());
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
