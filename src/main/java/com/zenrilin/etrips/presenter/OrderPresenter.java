/*
 * Presenter for a RentOrdersListView that lists rental orders and acts on them. Its open methods
 * only build intents for other screens. They pass an order id, a whole order object, or a title
 * extra under shared key names. Its request methods call ApiClient on the io scheduler, handle the
 * reply on the main thread and branch on the reply's status. In every request method, status 101
 * clears the stored App-Token in the ETrips preferences and then calls showLoading, while other
 * non-zero statuses and thrown errors are shown as messages. Both list loaders call showEmpty on
 * every reply and pass the items on only when the list is non-null and non-empty.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.model.order.rent.RentOrderVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.NormalPayActivity;
import com.zenrilin.etrips.ui.activity.OOrderDtlActivity;
import com.zenrilin.etrips.ui.activity.OrderCommentActivity;
import com.zenrilin.etrips.ui.activity.OrderDtlActivity;
import com.zenrilin.etrips.ui.activity.PayActivity;
import com.zenrilin.etrips.ui.activity.car.PickupActivity;
import com.zenrilin.etrips.ui.activity.car.ReportActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.RentOrdersListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OrderPresenter extends BasePresenter<RentOrdersListView> {

    public OrderPresenter(Context context, RentOrdersListView t) {
        super(context, t);
    }

    @Override
    public void detach(){

    }

    /**
     * 清除token
     */
    private void clearToken(){
        // Stores an empty token and commits synchronously. A failed commit is not retried.
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // Only the App-Token entry is overwritten. Other entries in the ETrips preferences file
        // are left as they are.
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * 打开补款订单
     * @param orderId
     */
    public void openNormalPay(String orderId){
        // The order id travels under id and the fixed code ZD under title. openPay uses the same
        // two keys with ZC, so the receiving screens read both from the same extra names.
        Intent intent = new Intent(context, NormalPayActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("title", "ZD");
        context.startActivity(intent);
    }
    /**
     * 进入首页
     */
    public void openHome(){
        // Starts HomeActivity with no extras and no intent flags.
        Intent home = new Intent(context, HomeActivity.class);
        context.startActivity(home);
    }

    /**
     * 查看月租订单详情
     * @param order
     */
    public void openOrderDetail(RentOrderItemVo order){
        // The whole order object goes under the bean extra. For putExtra to accept it,
        // RentOrderItemVo must be Serializable or Parcelable.
        Intent intent = new Intent(context, OOrderDtlActivity.class);
        intent.putExtra("bean", order);
        context.startActivity(intent);
    }
    /**
     * 查看短租订单详情
     * @param order
     */
    public void openRentOrderDetail(RentOrderItemVo order){
        // Same bean extra as openOrderDetail, but the target here is OrderDtlActivity.
        Intent intent = new Intent(context, OrderDtlActivity.class);
        intent.putExtra("bean", order);
        context.startActivity(intent);
    }

    /**
     * 订单评论
     * @param id
     */
    public void openOrderComment(String id, String orderNumber){
        // The order number travels under the title key, next to the id, instead of under a key of
        // its own.
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", orderNumber);
        context.startActivity(intent);

    }

    /**
     * 报损
     */
    public void openReport(){
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }
    /**
     * 还车自提
     */
    public void openReturnPickup(){
        // openReturnPickup and openPickup both start PickupActivity and differ only in the title
        // extra, return or pickup.
        Intent intent = new Intent(context, PickupActivity.class);
        intent.putExtra("title", "return");
        context.startActivity(intent);
    }

    /**
     * 打开登录页
     */
    public void openLogin(){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提车自提
     */
    public void openPickup(){
        Intent intent = new Intent(context, PickupActivity.class);
        intent.putExtra("title", "pickup");
        context.startActivity(intent);
    }
    /**
     * 租购车辆提交认购书主页面
     */
    public void openPay(String orderId){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("title", "ZC");
        context.startActivity(intent);
    }

    /**
     * 显示警示对话框
     * @param message
     */
    public void showMessage(String message){
        // Routes to the view's showWarning. API failures in the request methods below go through
        // the view's showMessage instead.
        this.view.showWarning(message);
    }

    /**
     * 获取租购订单列表
     * @param userId
     * @param params
     */
    public void loadOrders(String userId, Map<String, String> params){
        // No view call is made before this request. showEmpty runs first inside each callback
        // instead.
        ApiClient.getInstance().getRentOrders(userId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentOrderVo>() {
                    @Override
                    public void accept(@NonNull RentOrderVo vo) throws Exception {
                        // showEmpty runs for every reply. With status 0 and a null or zero-size
                        // list, it is the only view call made.
                        view.showEmpty();
                        if (vo.status==0){
                            // The null check comes before size() so that a missing list does not
                            // throw. A list of 0 items skips showRentOrderItemList.
                            if (vo.getData()!=null && vo.getData().size()>0){
                                view.showRentOrderItemList(vo.getData());
                            }
                        }else if(vo.status==101){
                            // clearToken commits synchronously, so the emptied token is already
                            // stored when showLoading is called on the next line.
                            clearToken();
                            view.showLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors also start with showEmpty, and then the stack trace is printed
                        // and the HTTP message from ApiException is shown.
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * 获取短租订单列表
     * @param userId
     * @param params
     */
    public void loadOrdersByState(String userId, Map<String, String> params){
        // Same reply handling as loadOrders, but the request goes through getOrdersByState with
        // the given user id and params.
        ApiClient.getInstance().getOrdersByState(userId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentOrderVo>() {
                    @Override
                    public void accept(@NonNull RentOrderVo vo) throws Exception {
                        view.showEmpty();
                        if (vo.status==0){
                            if (vo.getData()!=null && vo.getData().size()>0){
                                view.showRentOrderItemList(vo.getData());
                            }
                        }else if(vo.status==101){
                            clearToken();
                            view.showLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });

    }

    /**
     * 取消订单
     * @param id
     */
    public void cancelOrder(String id){
        // cancelOrder, submitReceipt and updateOrder call hideLoading before the request, where
        // the list loaders call no view method at all.
        this.view.hideLoading();
        ApiClient.getInstance().cancelOrder(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        // showEmpty is the first call for each reply here too, before the status
                        // is checked.
                        view.showEmpty();
                        if (vo.status==0){
                            // On success the message is shown first, then refreshView is called.
                            view.showMessage("取消成功");
                            view.refreshView();
                        }else if(vo.status==101){
                            clearToken();
                            view.showLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });

    }

    /**
     * 提交发票
     * @param orderId
     * @param params
     */
    public void submitReceipt(String orderId, Map<String, String> params){
        this.view.hideLoading();
        // submitReceipt sends the order id and params through the ownerPickUp request.
        ApiClient.getInstance().ownerPickUp(orderId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.showEmpty();
                        if (vo.status==0){
                            // Success is reported by passing the operate_succeed string resource
                            // id to showProgress, not a message string.
                            view.showProgress(R.string.operate_succeed);
                        }else if(vo.status==101){
                            clearToken();
                            view.showLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });

    }
    /**
     * 修改TK订单
     * @param orderId
     * @param params
     */
    public void updateOrder(String orderId, Map<String, String> params){
        this.view.hideLoading();
        // updateOrder sends through arriveAtRent, the same request PayPresenter3.confirmOrder
        // uses.
        ApiClient.getInstance().arriveAtRent(orderId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo vo) throws Exception {
                        view.showEmpty();
                        if (vo.status==0){
                            view.showProgress(R.string.operate_succeed);
                        }else if(vo.status==101){
                            clearToken();
                            // Same 101 handling as the other request methods: the token is cleared
                            // before showLoading.
                            view.showLoading();
                        }else{
                            view.showMessage(new ApiException(vo.status,vo.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.showEmpty();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }








}
