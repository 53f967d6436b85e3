/*
 * Serves the account view. It forwards a loading toggle, opens login, and loads car parks from a
 * parameter map. The car-park request calls showEmpty before sending and refreshView on every
 * reply. Results and errors arrive on the main thread through typed Consumers. A status-0 reply
 * shows the nested list only when both the data and its list are present.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.tk.park.CarParkVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.AccountView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Holds navigation, a loading toggle and the car-park list for the account view.
 */
public class StatePresenter extends BasePresenter<AccountView> {

    private String cachedToken;

    public StatePresenter(Context context, AccountView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        // This simply forwards to the view, so an activity can hide the loading indicator through
        // the presenter.
        view.hideLoading();
    }

    /**
     * 到登录页面
     */
    public void toLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 加载停车场
     */
    public void loadCarParks(Map<String, String> map) {
        // The map is passed to getCarParks unchanged. The view's pending state is undone in both
        // callbacks by refreshView.
        view.showEmpty();
        ApiClient.getInstance().getCarParks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarParkVo>() {
                    @Override
                    public void accept(@NonNull CarParkVo carParkVo) throws Exception {
                        view.refreshView();
                        if (carParkVo.status == 0) {
                            // A status-0 reply with null data or a null list updates nothing
                            // beyond refreshView. An empty but non-null list is still passed to
                            // the view.
                            if (carParkVo.getData() != null && carParkVo.getData().getList() != null) {
                                view.showCarParkItemList(carParkVo.getData().getList());
                            }
                        } else {
                            // Non-zero statuses, including 101, are only shown as messages. This
                            // presenter never clears the stored token.
                            view.showMessage(new ApiException(carParkVo.status, carParkVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.refreshView();
                        throwable.printStackTrace();
                        // Failures restore the view before the HTTP-level message is shown, the
                        // same as the result path.
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
