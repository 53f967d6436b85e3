/*
 * Connects a car status screen to the backend: it starts other screens through intents and issues
 * four requests (send command, fetch status, rent, return) through the shared ApiClient. Each
 * request runs on the io scheduler and delivers its result on the Android main thread. There a
 * success consumer branches on the response status, and an error consumer reports transport
 * failures. Status 0 passes the payload to the view, 101 only hides loading, and any other code
 * becomes a message through ApiException. Three requests call view.showEmpty() before the call and
 * view.refreshView() in both callbacks; rentCar calls neither.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.model.tk.mh.MHDataVo;
import com.zenrilin.etrips.model.tk.rent.RentResultVo;
import com.zenrilin.etrips.model.tk.returnCar.ReturnDataVo;
import com.zenrilin.etrips.model.tk.returnCar.ReturnVo;
import com.zenrilin.etrips.model.tk.status.CarStatusVo;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.tk.EmergencyActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CarStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The context and view used by every method here are inherited from BasePresenter; this class adds
 * no fields.
 */
public class CarControlPresenter extends BasePresenter<CarStatusView> {

    public CarControlPresenter(Context context, CarStatusView view) {
        super(context, view);
    }

    /**
     * The Disposable returned by each subscribe call below is not stored, so there is nothing for
     * this method to release.
     */
    @Override
    public void detach() {

    }

    public void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The pay screen reads the order id under "id" and the order type under "title".
     */
    public void openPay(ReturnDataVo data) {
        Intent intent = new Intent(context, PayActivity.class);
        // data must be non-null because its order id is read directly; "ZC" is a fixed value
        // passed under "title" as given.
        intent.putExtra("id", data.getOrderId());
        intent.putExtra("title", "ZC");
        context.startActivity(intent);
    }

    public void openEmergency(String id) {
        Intent intent = new Intent(context, EmergencyActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public void openWebView(String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Sends a command for car id with map as request parameters. The response data is itself JSON,
     * parsed a second time to learn whether the command went through.
     */
    public void sendCommand(String id, Map<String, String> map) {
        // Whichever way the request ends, one of the two callbacks calls refreshView() after this.
        view.showEmpty();
        ApiClient.getInstance().sendCommand(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {

                    @Override
                    public void accept(@NonNull NormalVo normalVo) throws Exception {
                        // refreshView() runs before the status is checked, so it also runs for
                        // status 101 and for error codes.
                        view.refreshView();
                        // Status 0 only means the request was answered; the command outcome is the
                        // errno inside the parsed data.
                        if (normalVo.status == 0) {
                            Gson g = new Gson();
                            // A new Gson is built for each response. An exception thrown while
                            // parsing is passed by RxJava 2 to the error consumer below, which
                            // then shows its HTTP message.
                            MHDataVo mh = g.fromJson(normalVo.getData(), MHDataVo.class);
                            // errno 0 shows the success text. Any other errno shows the failure
                            // text, a comma and the server's error; for example, errno 3 with
                            // error "busy" ends in ", busy".
                            if (mh.getErrno() == 0) {
                                view.showMessage("指令下发成功");
                            } else {
                                view.showMessage("指令下发失败, " + mh.getError());
                            }
                        } else if (normalVo.status == 101) {
                            // Status 101 shows no message and leaves the stored token as it is;
                            // only loading is hidden.
                            view.hideLoading();
                        } else {
                            // ApiException builds the user text from the status and error pair.
                            view.showMessage(new ApiException(normalVo.status, normalVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs for network, HTTP or parsing failures, where no response status exists,
                    // so the text comes from getHttpMessage on the wrapped throwable.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * Loads the status of car id. A status-0 response with null data refreshes the view and shows
     * nothing else.
     */
    public void fetchCarStatus(String id) {
        view.showEmpty();
        ApiClient.getInstance().getCarStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarStatusVo>() {

                    @Override
                    public void accept(@NonNull CarStatusVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            if (vo.getData() != null)
                                view.showCarStatusItem(vo.getData());
                        } else if (vo.status == 101) {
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
     * Requests the rent result for id. Unlike the other three requests, it calls neither showEmpty
     * nor refreshView, so only the 101 branch touches loading state here.
     */
    public void rentCar(String id) {
        ApiClient.getInstance().getRentResult(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentResultVo>() {

                    @Override
                    public void accept(@NonNull RentResultVo vo) throws Exception {
                        if (vo.status == 0) {
                            // The data is passed as is, null included, with no check like the one
                            // in fetchCarStatus.
                            view.showRentResultData(vo.getData());
                        } else if (vo.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * Asks the server to return car id. On status 0 the ReturnDataVo goes to the view; that is the
     * same type openPay takes.
     */
    public void submitReturn(String id) {
        view.showEmpty();
        ApiClient.getInstance().returnCar(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnVo>() {

                    @Override
                    public void accept(@NonNull ReturnVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showReturnData(vo.getData());
                        } else if (vo.status == 101) {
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

}
