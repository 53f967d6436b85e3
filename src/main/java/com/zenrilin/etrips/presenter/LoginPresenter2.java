package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.InvoiceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter for the renter's and the owner's order comments, driving an InvoiceView. It keeps no
 * state of its own beyond what BasePresenter holds.
 */
public class LoginPresenter2 extends BasePresenter<InvoiceView> {

    public LoginPresenter2(Context context, InvoiceView t) {
        super(context, t);
    }

    @Override
    public void detach(){

    }

    public void openLogin(){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 清除token
     */
    private void clearToken(){
        // Stores an empty string under the token key rather than removing the key. commit writes
        // synchronously; a failed write is not retried.
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * 用户登录
     * @param appToken
     * @param orderId
     * @param params
     */
    public void commentRent(String appToken,String orderId, Map<String, String> params){
        this.view.showEmpty();
        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch the view directly.
        ApiClient.getInstance().commentRent(appToken,orderId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        // refreshView comes first in both callbacks, so it runs once per request
                        // whatever the outcome.
                        view.refreshView();
                        if (vo.status==0){
                            view.hideLoading();
                        }else{
                            // Any non-zero status is shown as the server's error text wrapped in
                            // ApiException.
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        // Errors from the request itself, rather than a non-zero status, end up
                        // here.
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });

    }

    /**
     * 注册用户
     * @param appToken
     * @param params
     */
    public void commentOwnerRent(String appToken,String orderId, Map<String, String> params) {
        this.view.showEmpty();
        // This follows the same flow as commentRent. Status 0 calls hideLoading, and any other status or a
        // thrown error shows a message.
        ApiClient.getInstance().commentOwnerRent(appToken,orderId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status==0){
                            view.hideLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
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
