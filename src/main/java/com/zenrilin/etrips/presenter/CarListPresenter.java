/*
 * Navigation and data loading for the outlet car list screen. The navigation methods start the
 * login, car list, deposit and car detail activities from the stored context, and pass their
 * arguments as intent extras. loadCars runs the outlet-car request on the io scheduler and
 * delivers the result and any error on the main thread. The view is then updated from the status
 * code and the page number.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.outlets.cars.OutletCarsVo;
import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.car.CarListActivity;
import com.zenrilin.etrips.ui.activity.car.DepositActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.OutletCarsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CarListPresenter extends BasePresenter<OutletCarsView> {

    public CarListPresenter(Context context, OutletCarsView view) {
        super(context, view);
    }

    /**
     * Nothing is released here: subscribe's return value is never stored, so there is nothing to
     * dispose when the presenter detaches.
     */
    @Override
    public void detach() {

    }

    /**
     * 去登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 到车辆列表页
     */
    public void toCarList() {
        context.startActivity(new Intent(context, CarListActivity.class));
    }

    /**
     * 开启押金页面
     * @param bean
     * @param title
     * @param time
     */
    public void openDeposit(UsableCarItemVo bean, String title, String time) {
        Intent intent = new Intent(context, DepositActivity.class);
        // Putting the bean in as an extra only compiles if UsableCarItemVo fits one of putExtra's
        // Serializable or Parcelable overloads. The receiving activity has to read the keys
        // "bean", "title" and "time".
        intent.putExtra("bean", bean);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * 开启车辆详情页面
     * @param carId
     */
    public void openCarDetail(String carId) {
        Intent intent = new Intent(context, CarDtlActivity.class);
        // The car id travels under the key "id". It is put in as a String, so it has to be read
        // back as a String.
        intent.putExtra("id", carId);
        context.startActivity(intent);
    }

    /**
     * 加载车辆列表
     * @param pageNo
     * @param params
     */
    public void loadCars(String token, Map<String, String> params, final int pageNo) {
        // The raw Consumer type makes both callbacks take Object and cast it to the expected type.
        // pageNo is final so the anonymous callback can read it, and it is used only to decide
        // what an empty result shows.
        ApiClient.getInstance().getOutletCars(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleResult((OutletCarsVo) o);
                    }
                    public void handleResult(@NonNull OutletCarsVo result) throws Exception {
                        // showEmpty runs before the status check, so it runs on every response,
                        // whether it succeeds or fails.
                        view.showEmpty();
                        if(result.status == 0){
                            // The data is checked for null and for size. For example, an empty
                            // list on page 1 shows the no_data string through showProgress, while
                            // an empty list on page 3 adds nothing and leaves earlier pages in
                            // place.
                            if(result.getData() != null && result.getData().size() > 0){
                                view.showOutletCarsItemList(result.getData());
                            } else if(pageNo == 1){
                                view.showProgress(R.string.no_data);
                            }
                        } else {
                            // A non-zero status is wrapped in ApiException together with the
                            // server's error text, and the result of getMessage is shown.
                            view.showMessage(new ApiException(result.status, result.error).getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    public void handleError(@NonNull Throwable e) throws Exception {
                        // Network and parse failures go to this callback instead of the result
                        // handler. They reset the view the same way, then show ApiException's
                        // HTTP-level message.
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
