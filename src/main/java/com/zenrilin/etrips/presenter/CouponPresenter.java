/*
 * Loads one page of coupons through ApiClient on the io scheduler and applies the result to the
 * coupon view on the main thread. It also opens LoginActivity or MineCodeActivity on request. Both
 * callbacks call refreshView() first. Status 0 lists the coupons, 101 blanks the stored App-Token
 * through clearToken and hides loading, and other codes show the ApiException message.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.coupon.CouponVo;
import com.zenrilin.etrips.ui.activity.mine.MineCodeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CouponView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CouponPresenter extends BasePresenter<CouponView> {

    public CouponPresenter(Context context, CouponView view) {
        super(context, view);
    }

    /**
     * The Disposable from subscribe is not stored, so there is nothing to release here.
     */
    @Override
    public void detach() {

    }

    /**
     * Blanks the App-Token entry in the "ETrips" preferences. commit() writes synchronously and
     * returns false on failure; a failed write is not repeated.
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

    public void openMineCode() {
        Intent intent = new Intent(context, MineCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * page is not passed to getCoupons; it only decides how an empty result is shown.
     */
    public void loadCoupons(String id, Map<String, String> map, final int page) {
        ApiClient.getInstance().getCoupons(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponVo>() {

                    @Override
                    public void accept(@NonNull CouponVo vo) throws Exception {
                        view.refreshView();
                        if (vo.status == 0) {
                            // A null or empty list on page 1 shows the no-data status. On page 2
                            // or later it is ignored apart from the refreshView() call above; for
                            // example, page 3 returning an empty list adds nothing.
                            if (vo.getData() != null && vo.getData().size() > 0) {
                                view.showCouponItemList(vo.getData());
                            } else {
                                if (page == 1) {
                                    view.showStatusCode(R.string.no_data);
                                }
                            }
                        } else if (vo.status == 101) {
                            // The token is blanked before loading is hidden, and the login screen
                            // is not opened from here.
                            clearToken();
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(vo.status, vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport failures only refresh and show a message; the stored token is
                        // untouched.
                        view.refreshView();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
