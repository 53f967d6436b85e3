/*
 * Backs the rental order screen by loading usable cars, the user's current rental and region data
 * through ApiClient, and by opening related screens through intents. Each request is subscribed on
 * Schedulers.io() and observed on the main thread, so the view calls in the callbacks run on the
 * UI thread. A zero status passes the payload to the view. In loadCurrentRent and loadRegion,
 * status 101 blanks App-Token and shows R.string.outofdate_relogin. Other statuses and thrown
 * errors become ApiException messages. None of these loads calls showEmpty or refreshView.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.addr.region.RegionIdVo;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.car.rent.UsableCarVo;
import com.zenrilin.etrips.model.rent.current.CurrentRentVo;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.CarResultActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.car.QuickRentActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.RentOrderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RentPresenter extends BasePresenter<RentOrderView> {

    public RentPresenter(
            Context context,
            RentOrderView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Blanks App-Token; commit() is synchronous, and a failed write is not retried.
     */
    private void clearToken() {
        SharedPreferences.Editor editor = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
        editor.putString("App-Token", "").commit();
    }

    public void goToCurrentRent() {
        context.startActivity(new Intent(context, CurrentRentActivity.class));
    }

    public void goToCarDetail(String id) {
        Intent intent = new Intent(context, CarDtlActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * This method and goToCarResultWithTitle open the same CarResultActivity. This one puts the
     * code under "str", the other puts the title under "title", and neither sets the other key.
     */
    public void goToCarResult(String code) {
        Intent intent = new Intent(context, CarResultActivity.class);
        intent.putExtra("str", code);
        context.startActivity(intent);
    }

    public void goToCarResultWithTitle(String title) {
        Intent intent = new Intent(context, CarResultActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void goToQuickRent() {
        context.startActivity(new Intent(context, QuickRentActivity.class));
    }

    /**
     * The car item goes under "bean", with "title" and "time" beside it; unlike the
     * CarDetailPresenter version there are no "str" or "time1" extras. UsableCarItemVo has to be a
     * type Intent.putExtra accepts.
     */
    public void goToDeposit(UsableCarItemVo vo, String title, String time) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("bean", vo);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * Only a non-empty list reaches showUsableCarItemList. A null or empty list in a zero-status
     * response makes no view call at all. Example: status 0 with three items shows three, and
     * status 0 with zero items does nothing.
     */
    public void loadUsableCars(Map<String, String> queryParams) {
        ApiClient.getInstance().getUsableCars(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UsableCarVo>() {
                    @Override
                    public void accept(@NonNull UsableCarVo usableCarVo) throws Exception {
                        // Every non-zero status, including 101, falls to the message branch here,
                        // so this load never blanks the token.
                        if (usableCarVo.status == 0) {
                            if (usableCarVo.getData() != null && usableCarVo.getData().size() > 0) {
                                view.showUsableCarItemList(usableCarVo.getData());
                            }
                        } else {
                            view.showMessage(new ApiException(usableCarVo.status, usableCarVo.error).getMessage());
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
     * The payload of a zero-status response is handed to showRentOrderItem as is, with no null or
     * size check.
     */
    public void loadCurrentRent(String userId) {
        ApiClient.getInstance().getCurrentRent(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentRentVo>() {
                    @Override
                    public void accept(@NonNull CurrentRentVo currentRentVo) throws Exception {
                        if (currentRentVo.status == 0) {
                            view.showRentOrderItem(currentRentVo.getData());
                        } else if (currentRentVo.status == 101) {
                            clearToken();
                            // Status 101 here shows a string resource through showStatusCode,
                            // where the other presenters call hideLoading.
                            view.showStatusCode(R.string.outofdate_relogin);
                        } else {
                            view.showMessage(new ApiException(currentRentVo.status, currentRentVo.error).getMessage());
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
     * Looks up region data by name and passes the payload of a zero-status response straight to
     * showTagList.
     */
    public void loadRegion(String name) {
        ApiClient.getInstance().getRegionId(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegionIdVo>() {
                    @Override
                    public void accept(@NonNull RegionIdVo vo) throws Exception {
                        if (vo.status == 0) {
                            view.showTagList(vo.getData());
                        } else if (vo.status == 101) {
                            clearToken();
                            view.showStatusCode(R.string.outofdate_relogin);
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

}
