/*
 * Drives the wallet screens. It loads the wallet summary from one of two endpoints, pages through
 * wallet log entries, and opens several related screens. Every request runs on the io scheduler
 * and reports on the main thread. In both the success and error handlers, refreshView is called
 * first so the view can end its refresh before any result is shown. A status 101 reply blanks the
 * App-Token entry in the ETrips preferences and calls hideLoading. Other non-zero statuses and
 * thrown errors are shown as messages.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.user.wallet.WalletVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogVo;
import com.zenrilin.etrips.ui.activity.IntegralDtlActivity;
import com.zenrilin.etrips.ui.activity.owner.WalletDtlActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawLogActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawReqActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.WalletView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 积分明细
 */
public class IntegralDtlPresenter extends BasePresenter<WalletView> {

    /**
     * context and view come from BasePresenter; every view call below happens on the main thread.
     */
    public IntegralDtlPresenter(Context context, WalletView integralView) {
        super(context, integralView);
    }

    @Override
    public void detach() {

    }

    /**
     * 清除app_token
     */
    private void clearToken() {
        // If commit() reports failure, the write is queued once more with apply() and the method
        // returns. The token is overwritten with a blank string, not removed.
        boolean f = context.getSharedPreferences("ETrips",
                Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
        if (!f) context.getSharedPreferences("ETrips",
                Context.MODE_PRIVATE).edit().putString("App-Token", "").apply();
    }

    /*---------------------------------------页面跳转------------------------------------------*/

    /**
     * 跳转--登录
     */
    public void goToLogin() {
        // The navigation methods start their activity with no extras and without finishing the
        // current one.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 跳转--钱包
     */
    public void goWalletDtl() {
        context.startActivity(new Intent(context, WalletDtlActivity.class));
    }

    /**
     * 跳转--提现
     */
    public void goWithdraw() {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    /**
     * 跳转--积分
     */
    public void goIntegralDtl() {
        context.startActivity(new Intent(context, IntegralDtlActivity.class));
    }

    /**
     * 跳转--提现记录
     */
    public void goWithdrawLog() {
        context.startActivity(new Intent(context, WithdrawLogActivity.class));
    }

    /**
     * 跳转--提现申请
     */
    public void goWithdrawReq() {
        context.startActivity(new Intent(context, WithdrawReqActivity.class));
    }

    /*---------------------------------------接口-------------------------------------*/

    /**
     * 加载我的钱包
     */
    public void loadWallet(String appToken) {
        // showEmpty is called before the request is issued, so the view is reset even if no reply
        // ever arrives; refreshView then runs in whichever handler fires.
        view.showEmpty();
        ApiClient.getInstance().getWallet(appToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletVo>() {
                    @Override
                    public void accept(@NonNull WalletVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // getData() is passed through without a null check, so the view must
                            // accept a null payload if the server returns status 0 with no data.
                            view.showWalletDtlData(vo.getData());
                        } else {
                            if (vo.status == 101) {
                                // Status 101 clears the token and shows the screen's login prompt
                                // (hideLoading).
                                clearToken();
                                view.hideLoading();
                            } else {
                                // Any status other than 0 and 101 shows the message ApiException
                                // builds from the status and error text, and the token is kept.
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.refreshView();
                        throwable.printStackTrace();
                        // Transport and parse failures land here, and the token is never cleared
                        // on this path.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 加载钱包数据
     */
    public void loadWalletOther(String appToken) {
        // Same as loadWallet except that it calls getOtherWallet; both feed showWalletDtlData, so
        // the view cannot tell which endpoint answered.
        view.showEmpty();
        ApiClient.getInstance().getOtherWallet(appToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletVo>() {
                    @Override
                    public void accept(@NonNull WalletVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showWalletDtlData(vo.getData());
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.hideLoading();
                            } else {
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                            }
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
     * 加载我的钱包明细
     *
     * @param map      请求参数
     * @param pageNo   页码
     * @param appToken appToken
     */
    public void loadWalletLogs(String appToken, Map<String, String> map, final int pageNo) {
        // Unlike the wallet loaders, this method does not call showEmpty first, so earlier pages
        // stay on screen while the next one loads. The map carries the request parameters, and
        // pageNo is used only to decide the empty case.
        ApiClient.getInstance().getWalletLogs(appToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletLogVo>() {
                    @Override
                    public void accept(@NonNull WalletLogVo walletLogVo) throws Exception {
                        view.refreshView();
                        if (walletLogVo.status == 0) {
                            // A null or empty list is treated as the end of the data. Example:
                            // pageNo 1 with an empty list shows the no_data status. pageNo 3 with
                            // an empty list calls only refreshView and leaves the items already
                            // shown.
                            if (walletLogVo.getData() != null && walletLogVo.getData().size() > 0) {
                                view.showWalletLogItemList(walletLogVo.getData());
                            } else {
                                if (pageNo == 1) {
                                    view.showStatusCode(R.string.no_data);
                                }
                            }
                        } else {
                            // Handles 101 the same way as the wallet loaders: the token is blanked
                            // and hideLoading is called.
                            if (walletLogVo.status == 101) {
                                clearToken();
                                view.hideLoading();
                            } else {
                                view.showMessage(new ApiException(walletLogVo.status, walletLogVo.error).getMessage());
                            }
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
}
