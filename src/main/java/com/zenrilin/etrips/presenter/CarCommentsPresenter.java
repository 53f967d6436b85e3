/*
 * Fetches one page of a car's comments through ApiClient on the I/O scheduler and delivers the
 * result to CarCommentsView on the main thread. A zero status with items shows the list. A zero
 * status with no items shows a no-data message, but only for page "1". Status 101 blanks the
 * stored App-Token and hides loading. Any other status, and any thrown error, becomes a message.
 * goToLogin opens the login screen, and detach has nothing to release.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.car.comments.CarCommentsVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CarCommentsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CarCommentsPresenter extends BasePresenter<CarCommentsView> {

    public CarCommentsPresenter(Context context, CarCommentsView view) {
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
     * The page argument is sent to the API, but the empty-result check reads the "page" entry of
     * queryParams, so that map needs a "page" key, since its value is dereferenced.
     */
    public void loadComments(String id, String page, Map<String, String> queryParams) {
        ApiClient.getInstance().getCarComments(id, page, queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarCommentsVo>() {
                    @Override
                    public void accept(@NonNull CarCommentsVo commentsVo) throws Exception {
                        // showEmpty runs before the status is inspected, so every successful
                        // response passes through it whatever branch follows.
                        view.showEmpty();
                        if (commentsVo.status == 0) {
                            if (commentsVo.getData() != null && commentsVo.getData().size() > 0) {
                                view.showCarCommentsItemList(commentsVo.getData());
                            } else {
                                // Example: an empty page "2" makes no view call beyond showEmpty,
                                // while an empty page "1" also shows R.string.no_data.
                                if (queryParams.get("page").equals("1")) {
                                    view.showStatusCode(R.string.no_data);
                                }
                            }

                        } else if (commentsVo.status == 101) {
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(commentsVo.status, commentsVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showEmpty();
                        throwable.printStackTrace();
                        // Network or parsing failures are wrapped in ApiException and shown
                        // through its HTTP message, after the same showEmpty call the success path
                        // makes.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
