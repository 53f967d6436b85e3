/*
 * Presenter for a form that submits rental authorisation data, uploads a file and loads region
 * lists. All three requests run on the io scheduler and report on the main thread. Status 0 is
 * success and status 101 clears the stored token. Any other status, and any thrown error, becomes
 * a message through ApiException. The "App-Token" entry in the "ETrips" preferences is the state
 * shared with the rest of the app. It is emptied on status 101, and login is not opened
 * automatically.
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
import com.zenrilin.etrips.model.addr.region.RegionIdVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.SearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

public class RegionPresenter extends BasePresenter<SearchView> {

    public RegionPresenter(Context context, SearchView view) {
        super(context, view);
    }

    /**
     * detach is empty, and the subscriptions below are not kept, so they cannot be cancelled from
     * here.
     */
    @Override
    public void detach() {

    }

    /**
     * 清除登录Token
     */
    private void clearToken(){
        // commit() writes synchronously. A failed write is not retried.
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // An empty string is written rather than removing the key, so later reads of "App-Token"
        // find an empty value and not a missing one.
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 提交表单
     * @param token
     * @param params
     */
    public void submitForm(String token, Map<String, String> params) {
        // submitForm calls showEmpty before sending. Both callbacks call showRetry afterwards,
        // whatever the outcome.
        view.showEmpty();
        ApiClient.getInstance().authRent(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((BaseVo) o);
                    }
                    public void handleResult(@NonNull BaseVo result) throws Exception {
                        // showRetry runs before the status is checked, on every response path.
                        view.showRetry();
                        if(result.status == 0){
                            // Only status 0 closes the page. Status 101 and every other code leave
                            // the form open.
                            view.finishPage();
                        } else if(result.status == 101){ // Token过期，需要重新登录
                            // For an expired token, the stored token is emptied and loading is
                            // hidden. toLogin is not called here, so the view or the caller
                            // decides whether to go to login.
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
                        view.showRetry();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 上传文件
     * @param file
     */
    public void uploadFile(MultipartBody.Part file) {
        // uploadFile starts with refreshView, not showEmpty, but still ends with showRetry like
        // submitForm.
        view.refreshView();
        ApiClient.getInstance().uploadFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((NormalVo) o);
                    }
                    public void handleResult(@NonNull NormalVo result) throws Exception {
                        view.showRetry();
                        if(result.status == 0){
                            // On success, result.getData() is passed to showWarning. Nothing else
                            // is done with the returned data here.
                            view.showWarning(result.getData());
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
                        // Upload failures reset the view with showRetry and show the HTTP-level
                        // message. The token is left alone.
                        view.showRetry();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 加载省市县
     * @param id
     */
    public void loadRegions(String id) {
        // This call shows no loading state. The id is passed straight to getRegionId.
        ApiClient.getInstance().getRegionId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((RegionIdVo) o);
                    }
                    public void handleResult(@NonNull RegionIdVo result) throws Exception {
                        // Status 0 hands the returned data straight to showStringList. A null or
                        // empty list is not checked here.
                        if(result.status == 0){
                            view.showStringList(result.getData());
                        } else if(result.status == 101){// Token过期，需要重新登录
                            clearToken();
                            // Unlike the other 101 branches in this class, this one shows the
                            // outofdate_relogin string through showStatusCode instead of calling
                            // hideLoading.
                            view.showStatusCode(R.string.outofdate_relogin);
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
                        // No view reset happens on error, matching the fact that no loading state
                        // was shown.
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
