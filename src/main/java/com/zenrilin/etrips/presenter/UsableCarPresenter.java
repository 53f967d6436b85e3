/*
 * Loads pages of usable cars for UsableCarsView and opens the login, deposit and car detail
 * screens. loadUsableCars runs its request on the I/O scheduler, observes it on the main thread,
 * and calls showEmpty at the start of both callbacks. A non-empty list is shown, an empty first
 * page shows R.string.no_data through showProgress, and non-zero statuses or errors become
 * messages.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.car.rent.UsableCarVo;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.UsableCarsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UsableCarPresenter extends BasePresenter<UsableCarsView> {

    public UsableCarPresenter(
            Context context,
            UsableCarsView view) {
        super(context, view);
    }

    @Override
    public void detach() {
    }

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The car item goes under "bean" with "title" and "time", the same three keys that
     * RentPresenter.goToDeposit uses.
     */
    public void goToDeposit(UsableCarItemVo vo, String title, String time) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("bean", vo);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    public void goToCarDetail(String id) {
        Intent intent = new Intent(context, CarDtlActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Only queryParams reaches the API; pageNo is read only by the empty-result check below.
     */
    public void loadUsableCars(Map<String, String> queryParams, int pageNo) {
        ApiClient.getInstance().getUsableCars(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UsableCarVo>() {
                    @Override
                    public void accept(@NonNull UsableCarVo usableCarVo) throws Exception {
                        view.showEmpty();
                        if (usableCarVo.status == 0) {
                            if (usableCarVo.getData() != null && usableCarVo.getData().size() > 0) {
                                view.showUsableCarItemList(usableCarVo.getData());
                            } else {
                                // Example: pageNo 1 with no cars shows R.string.no_data, while
                                // pageNo 3 with no cars makes no view call beyond showEmpty.
                                if (pageNo == 1) {
                                    view.showProgress(R.string.no_data);
                                }
                            }
                        } else {
                            // Every non-zero status, 101 included, is shown as a message, and this
                            // presenter never clears the token.
                            view.showMessage(new ApiException(usableCarVo.status, usableCarVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showEmpty();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }

}
