/*
 * Presenter for an AgreementView that confirms an order or files a refund application, then closes
 * the current screen after a short delay on success. Both request methods call showEmpty, run the
 * ApiClient call on the io scheduler, handle the reply on the main thread and call refreshView
 * before branching on status. Status 0 shows a result and posts a delayed finish of the host
 * Activity. Status 101 clears the stored App-Token and calls hideLoading. Other statuses and
 * thrown errors become messages.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.AgreementView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayPresenter3 extends BasePresenter<AgreementView> {

    public PayPresenter3(Context context, AgreementView t) {
        super(context, t);
    }

    @Override
    public void detach(){

    }

    /**
     * 清除token
     */
    private void clearToken(){
        // Stores an empty token and commits synchronously. A failed commit is not retried.
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * Starts LoginActivity with no extras.
     */
    public void openLogin(){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void openNormalPay(String orderId){
        // Uses the same id and title extras, with the code ZD, as OrderPresenter.openNormalPay.
        Intent intent = new Intent(context, NormalPayActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("title", "ZD");
        context.startActivity(intent);
    }

    public void openPickup(){
        // The title extra pickup selects the same PickupActivity case that
        // OrderPresenter.openPickup uses.
        Intent intent = new Intent(context, PickupActivity.class);
        intent.putExtra("title", "pickup");
        context.startActivity(intent);
    }

    public void openPay(String orderId){
        // Uses the same id and title extras, with the code ZC, as OrderPresenter.openPay.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("title", "ZC");
        context.startActivity(intent);
    }

    /**
     * 提交订单
     * @param orderId
     * @param params
     */
    public void confirmOrder(String orderId, Map<String, String> params){
        this.view.showEmpty();
        // The order id and params are sent through the arriveAtRent request.
        ApiClient.getInstance().arriveAtRent(orderId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status==0){
                            // showStatusCode takes the operate_succeed string resource id rather
                            // than a text string.
                            view.showStatusCode(R.string.operate_succeed);
                            // new Handler() binds to the calling thread's looper, which is the
                            // main thread because of observeOn, so the finish runs there 500 ms
                            // later. The context must be an Activity, or the cast inside run
                            // throws ClassCastException.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity)context).finish();
                                }
                            }, 500);
                        }else if(vo.status==101){
                            // clearToken commits synchronously before hideLoading is called, so
                            // the stored token is already empty at that point.
                            clearToken();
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

    public void submitApply(String orderId, String content) {
        this.view.showEmpty();
        // The free-text content is sent through refundRent together with the order id.
        ApiClient.getInstance().refundRent(orderId, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status==0){
                            // A fixed text message is shown here, where confirmOrder passes a
                            // resource id to showStatusCode.
                            view.showMessage("申请已提交,请耐心等待");
                            // Waits 1000 ms, twice the delay in confirmOrder, so the message is
                            // shown for that long before the Activity finishes. The same Activity
                            // cast rule applies.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity)context).finish();
                                }
                            }, 1000);
                        }else if(vo.status==101){
                            // Same 101 handling as confirmOrder: the token is cleared, then
                            // hideLoading is called.
                            clearToken();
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
