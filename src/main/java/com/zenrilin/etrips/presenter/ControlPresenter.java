/*
 * Presenter that drives a ParkDetailView for one vehicle: it opens the login and control screens
 * and sends start, cancel, command, park-detail and rent-result requests through the shared
 * ApiClient. Each request method calls a view method first (showEmpty, except loadRentResult),
 * runs the call on the RxJava io scheduler, delivers the reply on the Android main thread, then
 * branches on the reply's status field. Status 0 leads to that method's own success call. In every
 * method except loadParkDetail, status 101 leads to hideLoading. Any other status, or any error
 * raised by the request, becomes a text message on the view.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.model.tk.mh.MHDataVo;
import com.zenrilin.etrips.model.tk.park.dtl.ParkDtlVo;
import com.zenrilin.etrips.model.tk.rent.RentResultVo;
import com.zenrilin.etrips.ui.activity.tk.ControlActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.ParkDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ControlPresenter extends BasePresenter<ParkDetailView> {

    public ControlPresenter(Context context, ParkDetailView t) {
        super(context, t);
    }

    @Override
    public void detach(){

    }

    /**
     * Starts LoginActivity from the presenter's context with no extras.
     */
    public void openLogin(){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 租购车辆关锁
     */
    public void openControl(){
        // No vehicle id or other extra is put on this intent, so ControlActivity receives nothing
        // from this call.
        Intent intent = new Intent(context, ControlActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取租购车辆状态
     * @param vehicleId
     */
    public void startUsingCar(String vehicleId){
        // showEmpty goes out before the request and pairs with the refreshView call that opens
        // both callbacks below.
        this.view.showEmpty();
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // both callbacks call view methods.
        ApiClient.getInstance().startUsingCar(vehicleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        // refreshView runs for every reply, whatever its status, before any branch
                        // is taken.
                        view.refreshView();
                        // Status 0 calls showRetry and 101 calls hideLoading. Any other value, for
                        // example 3, is wrapped in an ApiException built from status and error,
                        // and its message is shown.
                        if (vo.status==0){
                            view.showRetry();
                        }else if(vo.status==101){
                            view.hideLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any error signalled by the request lands here instead of in the first
                        // consumer. The stack trace is printed and the HTTP message from
                        // ApiException is shown.
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 还车TK锁
     * @param vehicleId
     */
    public void cancelCarOperation(String vehicleId){
        this.view.showEmpty();
        ApiClient.getInstance().cancelCarOperation(vehicleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        // Unlike startUsingCar, status 0 here calls finishPage.
                        if (vo.status==0){
                            view.finishPage();
                        }else if(vo.status==101){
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

    /**
     * 获取停车点信息
     * @param parkId
     */
    public void loadParkDetail(String parkId){
        // showEmpty before the call, and refreshView in both callbacks, as in the other request
        // methods.
        this.view.showEmpty();
        ApiClient.getInstance().getParkDetail(parkId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ParkDtlVo>() {
                    @Override
                    public void accept(@NonNull ParkDtlVo vo) throws Exception {
                        view.refreshView();
                        // Only two branches are used here, so a status of 101 falls into the
                        // message branch like any other non-zero status.
                        if (vo.status==0){
                            // The park detail payload from getData is handed straight to the view.
                            view.showParkDtlData(vo.getData());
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

    /**
     * 还车成功或者失败的结果
     * @param orderId
     */
    public void loadRentResult(String orderId){
        // No showEmpty before this request and no refreshView in either callback. The view is only
        // touched once the result arrives.
        ApiClient.getInstance().getRentResult(orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentResultVo>() {
                    @Override
                    public void accept(@NonNull RentResultVo vo) throws Exception {
                        if (vo.status==0){
                            // On status 0, the result payload goes to showRentResultData.
                            view.showRentResultData(vo.getData());
                        }else if(vo.status==101){
                            view.hideLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 下发指令
     * @param vehicleId
     * @param params
     */
    public void sendCommand(String vehicleId, Map<String, String> params){
        this.view.showEmpty();
        // The params map is passed on to the command request together with the vehicle id.
        ApiClient.getInstance().sendCommand(vehicleId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {
                    @Override
                    public void accept(@NonNull NormalVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status==0){
                            // Two levels of status apply here. The outer status says the call
                            // succeeded, and the data payload is decoded again with Gson into
                            // MHDataVo, whose errno reports the command's own outcome.
                            MHDataVo data= new Gson().fromJson(vo.getData(), MHDataVo.class);
                            // errno 0 gives the success message. For example, outer status 0 with
                            // errno 2 still shows the failure text followed by the inner error.
                            if (data.getErrno()==0){
                                //下发指令成功
                                view.showMessage("指令下发成功");
                            }else{
                                //失败
                                view.showMessage("指令下发失败, "+data.getError());
                            }
                        }else if(vo.status==101){
                            // Status 101 calls hideLoading here, as in startUsingCar and
                            // cancelCarOperation.
                            view.hideLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The error path matches the other methods: refreshView, a printed stack
                        // trace, then the HTTP message.
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });

    }

}
