/*
 * Backs the car rental home screen. It loads nearby car parks and the cars in a chosen park,
 * places a rental, and looks up rent results and the profile. It also opens the login, web, order
 * and control screens. Requests go through the ApiClient singleton on the io scheduler and report
 * on the main thread. loadData, loadList and confirmRent call refreshView before the request and
 * showRetry first in both handlers, so those two calls always come in pairs. Here status 101 calls
 * showEmpty and leaves the stored token alone.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.car.CarDataVo;
import com.zenrilin.etrips.model.tk.park.CarParkVo;
import com.zenrilin.etrips.model.tk.park.ParkCarsVo;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;
import com.zenrilin.etrips.model.tk.rent.RentResultVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.tk.ControlActivity;
import com.zenrilin.etrips.ui.activity.tk.OrderInfoActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CarRentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 跳转
 */
public class TKHomePresenter extends BasePresenter<CarRentView> {

    /**
     * context and view come from BasePresenter; no other state is kept, so the methods can be
     * called in any order.
     */
    public TKHomePresenter(Context context, CarRentView carRentView) {
        super(context, carRentView);
    }

    @Override
    public void detach() {

    }

    /*----------------------------------跳转---------------------------------*/

    public void goToLogin() {
        // Starts login without finishing the current activity.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 跳转--打开网页
     */
    public void openWebView(String title, String url) {
        // The title and url are put under the extra keys "title" and "url". They are not checked
        // here, so a null or empty value reaches WebViewActivity as given.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转--打开订单详情
     */
    public void openOrderInfo(RentResultDataVo bean) {
        // The whole result bean is passed as an extra, so RentResultDataVo must be a type that
        // putExtra accepts, such as Parcelable or Serializable. openOrderInfoById opens the same
        // activity with only an "id" extra, so OrderInfoActivity receives one of the two keys.
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * 跳转--查看订单
     */
    public void openOrderInfoById(String orderId) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转--车辆控制
     */
    public void openControl() {
        context.startActivity(new Intent(context, ControlActivity.class));
    }

    /**
     * 加载附近停车场
     */
    public void loadData(Map<String, String> map) {
        view.refreshView();
        ApiClient.getInstance().getCarParks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarParkVo>() {
                    @Override
                    public void accept(@NonNull CarParkVo carParkVo) throws Exception {
                        view.showRetry();
                        if (carParkVo.status == 0) {
                            // The list is passed whenever it is non-null, even when it is empty; a
                            // null data or null list produces no view call and no message.
                            if (carParkVo.getData() != null && carParkVo.getData().getList() != null) {
                                view.showCarParkItemList(carParkVo.getData().getList());
                            }
                        } else {
                            // Every non-zero status, 101 included, only shows a message here; the
                            // empty state is not shown and the token is not touched.
                            view.showMessage(new ApiException(carParkVo.status, carParkVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 加载租车记录
     */
    public void submitData(String url, Map<String, String> map) {
        // url 是 token
        ApiClient.getInstance().getTkRents(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    // A status 0 reply produces no view call; only failures reach the view, with
                    // 101 sent to showEmpty and other statuses to a message. This request is not
                    // wrapped in the refreshView/showRetry pair.
                    @Override
                    public void accept(@NonNull BaseVo baseVo) throws Exception {
                        if (baseVo.status != 0) {
                            if (baseVo.status == 101) {
                                view.showEmpty();
                            } else {
                                view.showMessage(new ApiException(baseVo.status, baseVo.error).getMessage());
                            }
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
     * 加载停车场车辆
     */
    public void loadList(Map<String, String> map) {
        view.refreshView();
        // The park id is read from the map under "carParkId" and sent on its own, while the whole
        // map, id included, is also sent as parameters. If the key is missing, the id argument is
        // null.
        ApiClient.getInstance().getParkCars(map.get("carParkId"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ParkCarsVo>() {
                    @Override
                    public void accept(@NonNull ParkCarsVo parkCarsVo) throws Exception {
                        view.showRetry();
                        if (parkCarsVo.status == 0) {
                            if (parkCarsVo.getData() != null) {
                                // showCarData is called once per car, in list order. Example: a
                                // park with three cars gives three calls, and an empty list gives
                                // none.
                                for (CarDataVo carData : parkCarsVo.getData()) {
                                    view.showCarData(carData);
                                }
                            }
                        } else {
                            view.showMessage(new ApiException(parkCarsVo.status, parkCarsVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 租车
     */
    public void confirmRent(String token, Map<String, String> map) {
        view.refreshView();
        ApiClient.getInstance().rentTkCar(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentResultVo>() {
                    @Override
                    public void accept(@NonNull RentResultVo rentResultVo) throws Exception {
                        view.showRetry();
                        // Status 0 passes the data to showRentResultData without a null check,
                        // unlike loadRentResult, which skips a null payload.
                        if (rentResultVo.status == 0) {
                            view.showRentResultData(rentResultVo.getData());
                        } else if (rentResultVo.status == 101) {
                            // 101 is checked in an else-if chain here, with the same result as the
                            // nested checks elsewhere in this class: showEmpty, with the token
                            // left in place.
                            view.showEmpty();
                        } else {
                            view.showMessage(new ApiException(rentResultVo.status, rentResultVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showRetry();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 加载个人信息
     *
     * @param token
     */
    public void loadProfile(String token) {
        // As in submitData, a successful profile reply is not passed to the view; only the 101 and
        // error paths call it.
        ApiClient.getInstance().getProfile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileVo>() {
                    @Override
                    public void accept(@NonNull ProfileVo profileVo) throws Exception {
                        if (profileVo.status != 0) {
                            if (profileVo.status == 101) {
                                view.showEmpty();
                            } else {
                                view.showMessage(new ApiException(profileVo.status, profileVo.error).getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // No showRetry is called here, since loadProfile never calls refreshView.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 加载租车结果
     */
    public void loadRentResult(String id) {
        // Runs on the io scheduler and delivers on the main thread. Status 0 with data calls
        // showRentResultData. Status 101 shows the empty state, and any other status shows the server
        // message.
        ApiClient.getInstance().getRentResult(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentResultVo>() {
                    @Override
                    public void accept(@NonNull RentResultVo rentResultVo) throws Exception {
                        if (rentResultVo.status == 0) {
                            if (rentResultVo.getData() != null) {
                                view.showRentResultData(rentResultVo.getData());
                            }
                        } else {
                            if (rentResultVo.status == 101) {
                                view.showEmpty();
                            } else {
                                view.showMessage(new ApiException(rentResultVo.status, rentResultVo.error).getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Neither handler calls showRetry or refreshView, so this lookup takes no part
                    // in the refresh pairing used by loadData, loadList and confirmRent.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
