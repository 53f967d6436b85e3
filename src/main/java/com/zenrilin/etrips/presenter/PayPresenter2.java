/*
 * Runs a payment screen: it fetches a prepay record for an order, then creates either a WeChat or
 * an Alipay payment and hands the result to the view. Each request calls showEmpty before the
 * request and refreshView first in both consumers. Status 0 goes to the view (for WeChat through
 * launchWeChatPay, which builds a PayReq), 101 empties the stored token and calls hideLoading, and
 * any other status or error becomes a message. Navigation helpers start activities with plain
 * intents, so context must be an Activity context.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.pay.ali.AliPayVo;
import com.zenrilin.etrips.model.pay.prepay.PrePayVo;
import com.zenrilin.etrips.model.pay.wechat.WeChatPayDtlVo;
import com.zenrilin.etrips.model.pay.wechat.WeChatPayVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.PrePayView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayPresenter2 extends BasePresenter<PrePayView> {

    public PayPresenter2(Context context, PrePayView view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    // Commits the emptied token once.
    private void clearToken() {
        // commit's boolean result is ignored here, unlike MinePresenter's version, which follows a
        // failed commit with apply.
        context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void goHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * orderId and token go to getPrePay unchanged, and the PrePayVo data is handed to
     * showPrePayData as received.
     */
    public void createPrepay(String token, String orderId) {
        view.showEmpty();
        ApiClient.getInstance().getPrePay(token, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PrePayVo>() {
                    @Override
                    public void accept(@NonNull PrePayVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            view.showPrePayData(v.getData());
                        } else if (v.status == 101) {
                            // The token is cleared before hideLoading, so the view sees the
                            // emptied value if it reads it there; for example, status 101 leads to
                            // this pair and status 5 leads to a message.
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are logged and, after refreshView, shown as a message. The consumer
                    // also keeps RxJava from sending the error to its global handler.
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    public void createWeChatPay(String token, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().createWeChatPay(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeChatPayVo>() {
                    @Override
                    public void accept(@NonNull WeChatPayVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            // If getData() is null, launchWeChatPay throws a NullPointerException;
                            // RxJava then disposes and calls the error consumer below, so
                            // refreshView runs twice and a message is shown.
                            launchWeChatPay(v.getData());
                        } else if (v.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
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

    /**
     * Copies the seven server-returned fields into the WeChat SDK request one by one; sign was
     * computed over the other values, so each must be passed exactly as received. Sending the
     * request is left to showPayReq.
     */
    private void launchWeChatPay(WeChatPayDtlVo data) {
        PayReq payReq  = new PayReq();
        payReq.appId   = data.getAppid();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId  = data.getPrepayid();
        payReq.packageValue = data.getPackageValue();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();
        view.showPayReq(payReq);
    }

    /**
     * Same shape as createWeChatPay, but status 0 passes the AliPayVo data straight to
     * showAliPayDtlData with no conversion.
     */
    public void createAliPay(String token, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().createAliPay(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayVo>() {
                    @Override
                    public void accept(@NonNull AliPayVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            view.showAliPayDtlData(v.getData());
                        } else if (v.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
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
