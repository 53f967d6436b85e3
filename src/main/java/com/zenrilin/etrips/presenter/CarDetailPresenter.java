/*
 * Drives the car detail screen by fetching car details and a user profile through ApiClient, with
 * network work on the I/O scheduler and callbacks on the main thread, and by handing the results
 * or error messages to CarDetailView. loadCarDetail and checkCarDetail both call showEmpty before
 * the request and refreshView when any response or error arrives. The navigation helpers start the
 * login, deposit and comments activities and pass data as intent extras. loadProfile and
 * checkCarDetail blank the stored App-Token on status 101. Other non-zero statuses become
 * ApiException messages.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;
import com.zenrilin.etrips.model.car.dtl.CarDtlVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.car.CarCommentsActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CarDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CarDetailPresenter extends BasePresenter<CarDetailView> {

    public CarDetailPresenter(Context context, CarDetailView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    /**
     * Writes an empty App-Token synchronously; a failed commit() is not retried.
     */
    private void clearToken() {
        SharedPreferences.Editor editor = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
        editor.putString("App-Token", "").commit();
    }

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The car data goes under the "bean" extra, so CarDtlDataVo has to be a type Intent.putExtra
     * accepts (Serializable or Parcelable). The four strings go under the keys title, str, time
     * and time1.
     */
    public void goToDeposit(CarDtlDataVo vo, String title, String time, String time1, String str) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("bean", vo);
        intent.putExtra("title", title);
        intent.putExtra("str", str);
        intent.putExtra("time", time);
        intent.putExtra("time1", time1);
        context.startActivity(intent);
    }

    /**
     * The comments screen receives the car id under the "id" extra.
     */
    public void goToCarComments(String id) {
        Intent intent = new Intent(context, CarCommentsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * showEmpty is called before subscribing, and refreshView is called first in both callbacks,
     * so every outcome, whether success, non-zero status or error, reaches refreshView.
     */
    public void loadCarDetail(String id) {
        view.showEmpty();
        ApiClient.getInstance().getCarDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarDtlVo>() {
                    @Override
                    public void accept(@NonNull CarDtlVo carDtlVo) throws Exception {
                        view.refreshView();
                        if (carDtlVo.status == 0) {
                            view.showCarDtlData(carDtlVo.getData());
                        } else if (carDtlVo.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(carDtlVo.status, carDtlVo.error).getMessage());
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
     * Unlike the two car-detail requests, this call has no showEmpty or refreshView around it.
     */
    public void loadProfile(String userId) {
        ApiClient.getInstance().getProfile(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileVo>() {
                    @Override
                    public void accept(@NonNull ProfileVo profileVo) throws Exception {
                        if (profileVo.status == 0) {
                            view.showProfileData(profileVo.getData());
                        } else if (profileVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(profileVo.status, profileVo.error).getMessage());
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
     * Sends the same request as loadCarDetail, with the same showEmpty and refreshView calls
     * around it, but ignores a successful payload. Only a non-zero status has an effect: 101
     * blanks the token and hides loading, and any other code is shown as a message.
     */
    public void checkCarDetail(String id, String carUsingStatus) {
        view.showEmpty();
        ApiClient.getInstance().getCarDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarDtlVo>() {
                    @Override
                    public void accept(@NonNull CarDtlVo carDtlVo) throws Exception {
                        view.refreshView();
                        if (carDtlVo.status == 0) {
                            // nothing to do on success
                        } else if (carDtlVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(carDtlVo.status, carDtlVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request failures refresh the view and show ApiException's HTTP message,
                        // matching the error path of loadCarDetail.
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
