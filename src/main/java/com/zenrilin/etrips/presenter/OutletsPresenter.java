/*
 * Loads the list of outlets for a map of query parameters and opens an outlet's detail screen by
 * id. The request runs on the io scheduler and reports on the main thread. Both handlers call
 * hideLoading first, then either pass a non-empty list to the view or show a message. No status
 * here clears the token.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.outlets.OutletsVo;
import com.zenrilin.etrips.ui.activity.store.StoreDtlActivity;
import com.zenrilin.etrips.ui.view.OutletsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 网点列表
 */
public class OutletsPresenter extends BasePresenter<OutletsView> {

    public OutletsPresenter(Context context, OutletsView outletsView) {
        super(context, outletsView);
    }

    @Override
    public void detach() {

    }

    /**
     * 跳转--打开网点
     */
    public void openStore(String id) {
        // The id is put under the extra key "id", so the opened activity must read it with that
        // same key.
        Intent intent = new Intent(context, StoreDtlActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 加载网点列表
     *
     * @param map 请求参数
     */
    public void loadOutlets(Map<String, String> map) {
        ApiClient.getInstance().getOutlets(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OutletsVo>() {
                    @Override
                    public void accept(@NonNull OutletsVo outletsVo) throws Exception {
                        view.hideLoading();
                        if (outletsVo.status == 0) {
                            // On status 0, a null or empty list produces no view call besides
                            // hideLoading, and no empty-state message is shown.
                            if (outletsVo.getData() != null && outletsVo.getData().size() > 0) {
                                view.showOutletsItemList(outletsVo.getData());
                            }
                        } else {
                            view.showMessage(new ApiException(outletsVo.status, outletsVo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors also call hideLoading, so the loading state ends on every path.
                        view.hideLoading();
                        throwable.printStackTrace();
                        view.showMessage(new ApiException(throwable).getHttpMessage());
                    }
                });
    }
}
