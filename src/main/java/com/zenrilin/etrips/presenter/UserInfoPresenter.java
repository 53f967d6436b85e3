/*
 * Profile editing for the nickname view. It loads the profile, updates fields from a parameter
 * map, and uploads an avatar, then saves the uploaded file's returned value as the "avatar" field.
 * Each request calls showEmpty, runs on the io scheduler, and calls refreshView on the main thread
 * when it finishes. Status 101 empties "App-Token" in the "ETrips" preferences and hides loading
 * without opening login. uploadAvatar depends on updateProfile: the second request starts only
 * after the upload returns status 0.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.NicknameView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class UserInfoPresenter extends BasePresenter<NicknameView> {

    public UserInfoPresenter(Context context, NicknameView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 清除登录Token
     */
    private void clearToken(){
        // Writes an empty token with commit(), which is synchronous. A failed write is not retried,
        // so the method always returns after one attempt.
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 获取用户信息
     * @param token
     */
    public void loadProfile(String token) {
        // Same flow as SettingsPresenter's loadProfile: showEmpty, then refreshView and a branch
        // on status when the reply arrives.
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
                            view.showProfileData(result.getData());
                        } else if(result.status == 101){// Token过期，需要重新登录
                            // The token is emptied locally, but the user is not sent to login
                            // here. The view or caller can do that through toLogin.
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

    /**
     * 更新用户信息
     * @param token
     */
    public void updateProfile(String token, Map<String, String> params) {
        // params is sent as-is with the token. uploadAvatar also reaches this method with a
        // one-entry map.
        view.showEmpty();
        ApiClient.getInstance().updateProfile(token, params)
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
                            // On success, the view gets the update_succeed string resource rather
                            // than fresh profile data, so a reload needs a separate loadProfile
                            // call.
                            view.showStatusCode(R.string.update_succeed);
                        } else if(result.status == 101){ // Token过期，需要重新登录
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

    /**
     * 上传头像，成功后把图片地址保存到用户信息
     * @param token
     */
    public void uploadAvatar(final String token, MultipartBody.Part part) {
        // token is final so the success callback can pass it on to updateProfile after the upload
        // finishes.
        view.showEmpty();
        ApiClient.getInstance().uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {
                    @Override
                    public void accept(@NonNull NormalVo v) throws Exception {
                        // refreshView runs before the chained call, and updateProfile then calls
                        // showEmpty again. A successful upload therefore shows the loading state
                        // twice, once for each request.
                        view.refreshView();
                        if (v.status == 0) {
                            Map<String, String> params = new HashMap<>();
                            // The upload's returned data becomes the avatar value. For example, a
                            // data value "x" produces the params {avatar=x} for updateProfile.
                            params.put("avatar", v.getData());
                            updateProfile(token, params);
                        } else {
                            // A failed upload stops here. updateProfile is not called, and unlike
                            // the profile methods, status 101 gets no token clearing on this path.
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
