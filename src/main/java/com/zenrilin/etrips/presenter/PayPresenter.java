/*
 * Drives a payment screen: it creates a rent order, loads payment info, and obtains WeChat or
 * Alipay payment data. Each request goes through ApiClient, with work on the io scheduler and
 * results on the main thread. Every success consumer refreshes the view and branches on status: 0
 * hands the payload on, 101 blanks the stored App-Token and hides loading, and other codes show
 * the ApiException message. Every error consumer refreshes, prints the stack trace and shows the
 * HTTP message. The WeChat branch differs: launchWeChatPay first copies its payload into an SDK
 * PayReq, and the view receives that request instead of the raw data.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.pay.ali.AliPayVo;
import com.zenrilin.etrips.model.pay.info.PayInfoVo;
import com.zenrilin.etrips.model.pay.wechat.WeChatPayDtlVo;
import com.zenrilin.etrips.model.pay.wechat.WeChatPayVo;
import com.zenrilin.etrips.model.rent.RentVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.PayView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The context and view come from BasePresenter; this class keeps no state between calls.
 */
public class PayPresenter extends BasePresenter<PayView> {

    public PayPresenter(Context context, PayView view) {
        super(context, view);
    }

    /**
     * The Disposables from the subscribe calls below are not kept, so nothing is released here.
     */
    @Override
    public void detach() {
    }

    /**
     * Writes an empty App-Token to "ETrips" once.
     */
    private void clearToken() {
        SharedPreferences share = context.getSharedPreferences("ETrips", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("App-Token", "").commit();
    }

    public void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts HomeActivity with no extras; the current screen is not finished here.
     */
    public void openHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建租车订单
     */
    public void createRent(String id, String title, Map<String, String> map) {
        // id, title and map are forwarded unchanged. This is the only request here not preceded by
        // showEmpty(), yet both its callbacks still call refreshView().
        ApiClient.getInstance().createRent(id, title, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentVo>() {

                    @Override
                    public void accept(@NonNull RentVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // The created rent data goes to the view; any next step, such as
                            // loading pay info, is started from there.
                            view.showRentData(vo.getData());
                        } else if (vo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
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
     * 获取支付信息
     */
    public void loadPayInfo(String id, String title) {
        view.showEmpty();
        // id and title are forwarded to getPayInfo unchanged, and status 0 passes the pay info
        // straight to the view.
        ApiClient.getInstance().getPayInfo(id, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayInfoVo>() {

                    @Override
                    public void accept(@NonNull PayInfoVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showPayInfoData(vo.getData());
                        } else if (vo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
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
     * 获取微信支付信息
     */
    public void requestWeChatPay(String id, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().createWeChatPay(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeChatPayVo>() {

                    @Override
                    public void accept(@NonNull WeChatPayVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // Success shows no message; the payload is converted into a PayReq and
                            // handed to the view.
                            launchWeChatPay(vo.getData());
                        } else if (vo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures here refresh the view and show a message, like the other calls.
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * Copies the seven fields of the WeChat SDK pay request one to one from the server response;
     * vo must be non-null. The sign is taken as the server computed it, so the request is passed
     * on exactly as built.
     */
    private void launchWeChatPay(WeChatPayDtlVo vo) {
        PayReq request = new PayReq();
        request.appId = vo.getAppid();
        request.partnerId = vo.getPartnerid();
        request.prepayId = vo.getPrepayid();
        // The SDK names this field packageValue because package is a Java keyword.
        request.packageValue = vo.getPackageValue();
        request.nonceStr = vo.getNoncestr();
        request.timeStamp = vo.getTimestamp();
        request.sign = vo.getSign();
        // Only the view receives the request; nothing in this presenter sends it.
        view.showPayReq(request);
    }

    /**
     * 获取支付宝支付信息
     */
    public void requestAliPay(String id, Map<String, String> map) {
        view.showEmpty();
        // The Alipay payload goes to the view unchanged, unlike the WeChat path, which wraps it in
        // a PayReq first.
        ApiClient.getInstance().createAliPay(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayVo>() {

                    @Override
                    public void accept(@NonNull AliPayVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showAliPayDtlData(vo.getData());
                        } else if (vo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // As with WeChat Pay, a failed request refreshes the view and shows a message.
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
