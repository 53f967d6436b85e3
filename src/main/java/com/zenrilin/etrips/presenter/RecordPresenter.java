/*
 * Submits car authentication data for a given id through ApiClient.authCar and reports to CarView.
 * showEmpty is called before the request, and each callback calls refreshView first. A zero status
 * then calls showRetry, status 101 blanks App-Token in the ETrips preferences and hides loading,
 * and other statuses or errors are shown as messages. goToLogin lets the view open the login
 * screen.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RecordPresenter extends BasePresenter<CarView> {

    public RecordPresenter(
            Context context,
            CarView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    /**
     * Writes the blank App-Token once with commit().
     */
    private void clearToken() {
        SharedPreferences.Editor editor = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
        editor.putString("App-Token", "").commit();
    }

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The request is subscribed on Schedulers.io() and observed on the main thread, so the view
     * calls in both callbacks run on the UI thread.
     */
    public void submitForm(String id, Map<String, String> queryParams) {
        view.showEmpty();
        ApiClient.getInstance().authCar(id, queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo baseVo) throws Exception {
                        view.refreshView();
                        if (baseVo.status == 0) {
                            // A zero status is the only path that reaches showRetry.
                            view.showRetry();
                        } else if (baseVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(baseVo.status, baseVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.refreshView();
                        throwable.printStackTrace();
                        // A failed request is wrapped in ApiException(throwable), and its HTTP
                        // message is shown after the stack trace is printed.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
