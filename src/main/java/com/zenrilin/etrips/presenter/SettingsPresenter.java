/*
 * Settings screen presenter. It navigates to the about, change-password, identity-verification,
 * set-IP and login screens. It also runs logout and profile-load requests on the io scheduler and
 * handles them on the main thread. Both requests call showEmpty first and refreshView once the
 * reply arrives. The "App-Token" value in the "ETrips" preferences is emptied after a successful
 * logout and on status 101 from the profile load. clearToken adds a fallback write if commit
 * reports failure.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.AboutUsActivity;
import com.zenrilin.etrips.ui.activity.SetIpActivity;
import com.zenrilin.etrips.ui.activity.mine.AuthenticationActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.activity.user.ModifyPassActivity;
import com.zenrilin.etrips.ui.view.ProfileView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingsPresenter extends BasePresenter<ProfileView> {

    public SettingsPresenter(Context context, ProfileView view) {
        super(context, view);
    }

    /**
     * Nothing is disposed on detach. The logout and profile subscriptions run to completion even
     * if the screen is gone.
     */
    @Override
    public void detach() {

    }

    /**
     * 清除Token
     */
    private void clearToken(){
        // Stores an empty token with synchronous commit(). A failed commit falls back to one
        // asynchronous apply().
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // commit returns false when the write fails. Only then is a second, asynchronous apply
        // issued, so the success path writes exactly once.
        if(!sp.edit().putString("App-Token", "").commit())
            sp.edit().putString("App-Token", "").apply();
    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 到关于我们
     */
    public void toAbout() {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * 到修改密码
     */
    public void toModifyPass() {
        context.startActivity(new Intent(context, ModifyPassActivity.class));
    }

    /**
     * 到实名认证
     */
    public void toAuthentication() {
        context.startActivity(new Intent(context, AuthenticationActivity.class));
    }

    /**
     * 到设置IP页面
     */
    public void toSetIp() {
        context.startActivity(new Intent(context, SetIpActivity.class));
    }

    /**
     * 注销
     * @param token
     */
    public void logout(String token) {
        // The token passed in is sent with the logout request. The stored token is only emptied
        // after the server answers with status 0.
        view.showEmpty();
        ApiClient.getInstance().logout(token)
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
                            // The success message is shown before clearToken, so the user sees it
                            // even if the preference write then has to fall back to apply.
                            view.showMessage("注销成功");
                            clearToken();
                        } else {
                            // A non-zero logout status leaves the stored token in place, so the
                            // user stays logged in locally.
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
                        // A network failure during logout also keeps the stored token. Only a
                        // status 0 reply clears it.
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 获取用户信息
     * @param token
     */
    public void loadProfile(String token) {
        view.showEmpty();
        ApiClient.getInstance().getProfile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((ProfileVo) o);
                    }
                    public void handleResult(@NonNull ProfileVo result) throws Exception {
                        view.refreshView();
                        if(result.status == 0){
                            // result.getData() is passed to showProfileData without a null check.
                            view.showProfileData(result.getData());
                        } else if(result.status == 101){// Token过期，需要重新登录
                            // Status 101 empties the token and hides loading, but does not open
                            // the login screen. That is left to the view or the caller through
                            // toLogin.
                            clearToken();
                            view.hideLoading();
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
}
