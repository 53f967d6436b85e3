/*
 * Loads pages of withdrawal records and submits withdrawal requests for the token it is given, and
 * opens the login screen. Both requests run on the io scheduler and report on the main thread.
 * Each calls refreshView first, on success and on error alike. Status 101 blanks the App-Token
 * entry in the ETrips preferences and calls hideLoading; other failures are shown as messages.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.user.withdraw.WithdrawLogVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.WithdrawLogView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 提现申请
 */
public class WithdrawPresenter extends BasePresenter<WithdrawLogView> {

    /**
     * context and view come from BasePresenter and are the only state this presenter holds.
     */
    public WithdrawPresenter(Context context, WithdrawLogView withdrawLogView) {
        super(context, withdrawLogView);
    }

    @Override
    public void detach() {

    }

    /**
     * 清除app_token
     */
    private void clearToken() {
        // commit() is synchronous; if it returns false the write is queued once more with apply().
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
        // Starts login without finishing the current activity and without touching the token.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 加载提现记录
     *
     * @param map      请求参数
     * @param pageNo   页码
     * @param appToken appToken
     */
    public void loadWithdrawLogs(String appToken, Map<String, String> map, final int pageNo) {
        // Nothing is reset before the request, so rows already shown remain while the next page
        // loads; pageNo only decides the empty case.
        ApiClient.getInstance().getWithdrawLogs(appToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WithdrawLogVo>() {
                    @Override
                    public void accept(@NonNull WithdrawLogVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // Example: pageNo 1 with a null or empty list shows the no_data
                            // status. pageNo 2 with an empty list makes no further call, so
                            // reaching the end of the records produces no message.
                            if (vo.getData() != null && vo.getData().size() > 0) {
                                view.showWithdrawLogItemList(vo.getData());
                            } else {
                                if (pageNo == 1) {
                                    view.showStatusCode(R.string.no_data);
                                }
                            }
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
                        // Errors never clear the token; only a 101 reply does.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 提现申请
     *
     * @param map      请求参数
     * @param appToken appToken
     */
    public void submitWithdraw(String appToken, Map<String, String> map) {
        // The map holds the request parameters and is passed as given; nothing is checked here.
        ApiClient.getInstance().withdraw(appToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // Success is reported only through showRetry, and no data comes back
                            // from this request.
                            view.showRetry();
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.hideLoading();
                            } else {
                                // The server's status and error text become the shown message, and
                                // a rejected request leaves the token intact.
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
}
