/*
 * Backs a screen that shows the signed-in user's profile and one car, and lets the user change
 * that car's online state or delete it. Each request method calls the ApiClient singleton on the
 * io scheduler and handles the reply on the main thread. A status 0 reply goes to the view. A
 * status 101 reply blanks the stored App-Token and calls showLoading. Any other status, or a
 * thrown error, becomes a message. The only state the methods share is the token entry in the
 * ETrips preferences, which clearToken overwrites.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.car.CarVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.car.ReportActivity;
import com.zenrilin.etrips.ui.activity.owner.OCurrentRentActivity;
import com.zenrilin.etrips.ui.activity.owner.RentAuth2Activity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CarPresenter extends BasePresenter<HomeView> {

    /**
     * context and view come from BasePresenter; every view call below runs in a main-thread
     * callback.
     */
    public CarPresenter(Context context, HomeView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 清除app-token
     */
    private void clearToken() {
        // commit() writes synchronously and returns false if the write fails. On false the change
        // is handed to apply() so the write is tried again in the background. The token is
        // overwritten with a blank string under key "App-Token" in file "ETrips" rather than
        // removed.
        boolean f = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
        if (!f) context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").apply();
    }

    /**
     * 主页
     */
    public void goHome() {
        // Unlike AliPayResultPresenter.goHome, these navigation methods do not finish the current
        // activity, so the user can come back to it.
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * 填写举报
     */
    public void goReport() {
        context.startActivity(new Intent(context, ReportActivity.class));
    }

    /**
     * 当前租车
     */
    public void goOwnerRent() {
        context.startActivity(new Intent(context, OCurrentRentActivity.class));
    }

    /**
     * 登入
     */
    public void goLogin() {
        // goLogin only starts LoginActivity and does not clear the token; the token is cleared
        // only on a 101 reply.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 租车认证
     */
    public void goRentAuth() {
        context.startActivity(new Intent(context, RentAuth2Activity.class));
    }

    /**
     * 加载个人信息
     */
    public void loadProfile(String token) {
        // The token is passed straight to getProfile. Because of observeOn, both callbacks run on
        // the main thread, so they can update the view directly.
        ApiClient.getInstance().getProfile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileVo>() {
                    @Override
                    public void accept(@NonNull ProfileVo vo) throws Exception {
                        // Example: a reply with status 101 skips the data branch, blanks the token
                        // and calls showLoading. A reply with status 0 passes vo.getData() to
                        // showProfileData without a null check.
                        if (vo.status == 0) {
                            view.showProfileData(vo.getData());
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.showLoading();
                            } else {
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Network and parse failures arrive here instead of in accept above. The
                        // message comes from ApiException's HTTP text, and the token is left
                        // untouched.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

    /**
     * 加载车辆信息
     */
    public void loadCar(String carId) {
        // Uses the same status routing as loadProfile, but sends no token; only the car id
        // identifies the request.
        ApiClient.getInstance().getCar(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarVo>() {
                    @Override
                    public void accept(@NonNull CarVo vo) throws Exception {
                        if (vo.status == 0) {
                            view.showCarData(vo.getData());
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.showLoading();
                            } else {
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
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
     * 提交绑定
     */
    public void updateCarOnlineStatus(String carId, String device) {
        // On success the view is only told to hide its loading state; no data is handed back to
        // it.
        ApiClient.getInstance().updateCarOnlineStatus(carId, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        if (vo.status == 0) {
                            view.hideLoading();
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.showLoading();
                            } else {
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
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
     * 删除
     */
    public void deleteItem(String carId, String device) {
        // Takes the same two arguments and uses the same routing as updateCarOnlineStatus. On
        // status 0 it differs only by showing a fixed success text before hideLoading.
        ApiClient.getInstance().delete(carId, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        if (vo.status == 0) {
                            view.showMessage("删除成功");
                            view.hideLoading();
                        } else {
                            if (vo.status == 101) {
                                clearToken();
                                view.showLoading();
                            } else {
                                view.showMessage(new ApiException(vo.status, vo.error).getMessage());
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
}
