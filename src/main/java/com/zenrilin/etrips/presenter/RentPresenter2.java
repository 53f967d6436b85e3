/*
 * Backs a rent order detail screen. It loads the current rent or a rent by order, confirms a
 * pickup operation, submits an arrival and then closes the screen, and opens the login, pay,
 * pickup and return screens. Requests run on the io scheduler with results on the main thread.
 * Each success consumer refreshes the view, then status 0 updates the view, 101 blanks the stored
 * App-Token and hides loading, and other codes show the ApiException message. The two pay openers
 * differ only in target screen and "title" value. openPickup and openReturn open the same
 * PickupActivity, told apart by "title".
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
import com.zenrilin.etrips.model.rent.current.CurrentRentVo;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.RentOrderDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The context and view come from BasePresenter; submitAndClose additionally needs that context to
 * be an Activity.
 */
public class RentPresenter2 extends BasePresenter<RentOrderDetailView> {

    public RentPresenter2(Context context, RentOrderDetailView view) {
        super(context, view);
    }

    /**
     * The Disposables from the subscribe calls are not kept, so nothing is released here.
     */
    @Override
    public void detach() {

    }

    /**
     * Blanks App-Token in "ETrips" with one commit().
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
     * Passes the same extras as the car control presenter's pay opener: the order id under "id"
     * and the fixed "ZC" under "title".
     */
    public void openPay(String id) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "ZC");
        context.startActivity(intent);
    }

    /**
     * Opens NormalPayActivity instead, with "ZD" under "title" in place of "ZC".
     */
    public void openNormalPay(String id) {
        Intent intent = new Intent(context, NormalPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "ZD");
        context.startActivity(intent);
    }

    /**
     * The "title" extra is what tells PickupActivity which flow it is in; openReturn sends
     * "return" to the same screen.
     */
    public void openPickup() {
        Intent intent = new Intent(context, PickupActivity.class);
        intent.putExtra("title", "pickup");
        context.startActivity(intent);
    }

    /**
     * With loading false, showEmpty is skipped, but refreshView() still runs in both callbacks.
     * The view therefore goes straight from its current content to refreshView and the new order
     * item.
     */
    public void loadCurrentRent(String id, boolean loading) {
        if (loading) view.showEmpty();
        ApiClient.getInstance().getCurrentRent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentRentVo>() {

                    @Override
                    public void accept(@NonNull CurrentRentVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // Both loaders pass the data, null included, to the same
                            // showRentOrderItem.
                            view.showRentOrderItem(vo.getData());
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
     * Handled like loadCurrentRent with loading true, but the rent is looked up by order id
     * through getRentByOrder.
     */
    public void loadRentByOrder(String id) {
        view.showEmpty();
        ApiClient.getInstance().getRentByOrder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentRentVo>() {

                    @Override
                    public void accept(@NonNull CurrentRentVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showRentOrderItem(vo.getData());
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
     * Posts the owner pickup through ownerPickUp with map as parameters.
     */
    public void confirmOperation(String id, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().ownerPickUp(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {

                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // Success shows no message; showRetry is the only view call, so any
                            // reload has to come from the view.
                            view.showRetry();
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
     * Posts the arrival through arriveAtRent. Success shows the operate-succeed status and then
     * closes the screen.
     */
    public void submitAndClose(String id, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().arriveAtRent(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {

                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            view.showStatusCode(R.string.operate_succeed);
                            // close the screen shortly after the success message
                            new Handler().postDelayed(new Runnable() {
                                // The Handler is created on the main thread because of observeOn
                                // above, so run() executes there too. context must be an Activity,
                                // or the cast throws ClassCastException when this runs.
                                @Override
                                public void run() {
                                    ((Activity) context).finish();
                                }
                            }, 500);
                        } else if (vo.status == 101) {
                            // On 101 the screen stays open and no message is shown.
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
     * Opens the same screen as openPickup, with "title" set to "return".
     */
    public void openReturn() {
        Intent intent = new Intent(context, PickupActivity.class);
        intent.putExtra("title", "return");
        context.startActivity(intent);
    }

}
