/*
 * Sends every server request through one Retrofit-generated ApiService that is bound to the server
 * address saved in the "ETrips" preferences. getBaseUrl rebuilds the root URL from those
 * preferences on each call. getInstance compares that URL with the cached client's baseUrl and
 * builds a new client when they differ, so callers should fetch the instance each time instead of
 * keeping it. getSortList returns a Retrofit Call whose callbacks run on the main thread; every
 * other method forwards to ApiService and returns an RxJava2 Observable. toFullUrl resolves
 * relative paths from the server against the same root.
 */
package com.zenrilin.etrips.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zenrilin.etrips.ETripsApplication;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.model.addr.region.RegionIdVo;
import com.zenrilin.etrips.model.car.CarVo;
import com.zenrilin.etrips.model.car.comments.CarCommentsVo;
import com.zenrilin.etrips.model.car.dtl.CarDtlVo;
import com.zenrilin.etrips.model.car.rent.UsableCarVo;
import com.zenrilin.etrips.model.coupon.CouponVo;
import com.zenrilin.etrips.model.order.rent.RentOrderVo;
import com.zenrilin.etrips.model.outlets.OutletsVo;
import com.zenrilin.etrips.model.outlets.cars.OutletCarsVo;
import com.zenrilin.etrips.model.pay.ali.AliPayVo;
import com.zenrilin.etrips.model.pay.info.PayInfoVo;
import com.zenrilin.etrips.model.pay.prepay.PrePayVo;
import com.zenrilin.etrips.model.pay.wechat.WeChatPayVo;
import com.zenrilin.etrips.model.rent.RentVo;
import com.zenrilin.etrips.model.rent.current.CurrentRentVo;
import com.zenrilin.etrips.model.tk.park.CarParkVo;
import com.zenrilin.etrips.model.tk.park.ParkCarsVo;
import com.zenrilin.etrips.model.tk.park.dtl.ParkDtlVo;
import com.zenrilin.etrips.model.tk.rent.RentResultVo;
import com.zenrilin.etrips.model.tk.returnCar.ReturnVo;
import com.zenrilin.etrips.model.tk.status.CarStatusVo;
import com.zenrilin.etrips.model.user.login.LoginVo;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.model.user.wallet.WalletVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogVo;
import com.zenrilin.etrips.model.user.withdraw.WithdrawLogVo;
import com.zenrilin.etrips.utils.AppConstants;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API客户端：按设置里的服务器地址访问 ApiService
 */
public class ApiClient {

    // 服务器地址（ip:端口）在设置 "ETrips" 里的键，由设置IP页面保存
    public static final String IP_KEY = "ip";
    // 未设置服务器地址时使用
    public static final String DEFAULT_IP = "127.0.0.1:8080";

    /**
     * The one cached client. It is replaced as a whole when the address changes, never changed in
     * place, and it is only read or written inside the synchronized getInstance.
     */
    private static ApiClient instance;

    /**
     * The root URL this client's Retrofit was built with. getInstance compares it with the current
     * preference value to decide whether to rebuild.
     */
    private final String baseUrl;
    private final ApiService apiService;

    /**
     * Builds a Retrofit instance that converts JSON with Gson and returns Observables through the
     * RxJava2 adapter. Retrofit's baseUrl rejects a malformed URL and requires a trailing slash,
     * which getBaseUrl always appends. A stored address that cannot be parsed as a URL therefore
     * makes construction throw.
     */
    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call 的回调在主线程执行
                .callbackExecutor(new Executor() {
                    // One main-looper Handler per client. Retrofit hands Call callbacks to this
                    // executor, so enqueue callbacks from getSortList may touch views. The
                    // synchronous RxJava2 adapter does not use it; Observable threading comes from
                    // the subscriber's schedulers.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // post queues the callback instead of running it inline, so it runs after
                        // the main thread finishes its current work, even if the response arrives
                        // while already on the main thread.
                        handler.post(command);
                    }
                })
                .build();
        // create returns a proxy. Each ApiService method call builds a new Call or cold
        // Observable, and no request is sent until it is executed or subscribed.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 服务器根地址，如 http://127.0.0.1:8080/
     */
    public static String getBaseUrl() {
        return AppConstants.HTTP_PREFIX + ETripsApplication.getAppContext()
                .getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getString(IP_KEY, DEFAULT_IP) + "/";
    }

    /**
     * 服务器返回的相对路径前面补上服务器地址，完整地址原样返回
     */
    public static String toFullUrl(String url) {
        // Absolute URLs with either prefix come back unchanged. url must not be null, because
        // startsWith would throw.
        if (url.startsWith(AppConstants.HTTP_PREFIX) || url.startsWith(AppConstants.HTTPS_PREFIX)) {
            return url;
        }
        // The base already ends in "/", so one leading slash is dropped to avoid a double slash.
        // Both "/upload/a.jpg" and "upload/a.jpg" become base + "upload/a.jpg"; "//x" keeps one
        // slash.
        return getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 服务器地址改了就重新创建
     */
    public static synchronized ApiClient getInstance() {
        // Comparing with the live preference lets a changed address take effect on the next
        // getInstance call without restarting the app.
        String baseUrl = getBaseUrl();
        // equals, not ==, because getBaseUrl builds a new String on each call.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            // The old client is simply dropped. Calls or subscriptions already made on it keep
            // going to the old address.
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    // 1. 用户相关

    // 获取地区信息（按首字母分组）
    public Call<ResponseBody> getSortList() {
        // Unlike the other methods, this returns a raw Call. The caller must execute or enqueue it
        // and parse the ResponseBody itself.
        return apiService.getRegions();
    }

    // 获取验证码（注册、找回密码）
    public Observable<BaseVo> requestVerifyCode(Map<String, String> queries) {
        // Needs no token, so it can run before login. The queries map is passed through unchanged.
        return apiService.requestVerifyCode(queries);
    }

    // 注册
    public Observable<BaseVo> register(Map<String, String> queries) {
        return apiService.register(queries);
    }

    // 登录
    public Observable<LoginVo> login(Map<String, String> queries) {
        // Uses no appToken. The LoginVo result carries the token that the later token-taking
        // methods expect.
        return apiService.login(queries);
    }

    /**
     * From here on, most methods take appToken as their first argument and pass it through
     * untouched.
     */
    public Observable<ProfileVo> getProfile(String appToken) {
        return apiService.getProfile(appToken);
    }

    public Observable<BaseVo> updateProfile(String appToken, Map<String, String> queries) {
        return apiService.updateProfile(appToken, queries);
    }

    // 修改密码
    public Observable<BaseVo> changePassword(String appToken, Map<String, String> queries) {
        return apiService.changePassword(appToken, queries);
    }

    // 忘记密码
    public Observable<BaseVo> forgetPassword(Map<String, String> queries) {
        return apiService.forgetPassword(queries);
    }

    // 意见反馈
    public Observable<BaseVo> submitFeedback(Map<String, String> queries) {
        return apiService.submitFeedback(queries);
    }

    public Observable<BaseVo> logout(String appToken) {
        return apiService.logout(appToken);
    }

    // 实名认证
    public Observable<BaseVo> realNameAuth(String appToken, Map<String, String> queries) {
        return apiService.realNameAuth(appToken, queries);
    }

    // 车主认证
    public Observable<BaseVo> authCar(String appToken, Map<String, String> queries) {
        return apiService.authCar(appToken, queries);
    }

    // 根据地区名称获取地区ID
    public Observable<RegionIdVo> getRegionId(String regionNames) {
        return apiService.getRegionId(regionNames);
    }

    // 文件上传
    public Observable<NormalVo> uploadFile(MultipartBody.Part file) {
        // Sends no token. NormalVo.data returns the stored path, which toFullUrl can resolve if it
        // is relative.
        return apiService.uploadFile(file);
    }

    // 2. 爱车相关

    public Observable<CarVo> getCar(String appToken) {
        return apiService.getCar(appToken);
    }

    /**
     * The wrapper name differs from the service method, deleteCar. It sends the token plus the car
     * id.
     */
    public Observable<BaseVo> delete(String appToken, String carId) {
        return apiService.deleteCar(appToken, carId);
    }

    // 修改爱车的接单状态
    public Observable<BaseVo> updateCarOnlineStatus(String appToken, String onlineStatus) {
        return apiService.updateCarOnlineStatus(appToken, onlineStatus);
    }

    // 租车认证
    public Observable<BaseVo> authRent(String appToken, Map<String, String> queries) {
        return apiService.authRent(appToken, queries);
    }

    public Observable<BaseVo> withdraw(String appToken, Map<String, String> queries) {
        return apiService.withdraw(appToken, queries);
    }

    // 3. 订单相关

    public Observable<RentOrderVo> getRentOrders(String appToken, Map<String, String> queries) {
        // Renter orders. getOrdersByState returns the same RentOrderVo type for the owner side.
        return apiService.getRents(appToken, queries);
    }

    public Observable<PayInfoVo> getPayInfo(String appToken, String orderId) {
        return apiService.getPayInfo(appToken, orderId);
    }

    public Observable<PrePayVo> getPrePay(String appToken, String orderId) {
        return apiService.getPrepay(appToken, orderId);
    }

    public Observable<AliPayVo> createAliPay(String appToken, Map<String, String> queries) {
        return apiService.chooseAliPay(appToken, queries);
    }

    public Observable<WeChatPayVo> createWeChatPay(String appToken, Map<String, String> queries) {
        return apiService.chooseWeChatPay(appToken, queries);
    }

    // 租用车辆
    public Observable<RentVo> createRent(String appToken, String carId, Map<String, String> queries) {
        return apiService.rentCar(appToken, carId, queries);
    }

    public Observable<CurrentRentVo> getCurrentRent(String appToken) {
        return apiService.getCurrentRent(appToken);
    }

    // 取车
    public Observable<BaseVo> pickUpCar(String appToken, Map<String, String> queries) {
        return apiService.pickUpCar(appToken, queries);
    }

    // 还车
    public Observable<BaseVo> arriveAtRent(String appToken, Map<String, String> queries) {
        return apiService.arriveAtRent(appToken, queries);
    }

    // 申请退押金
    public Observable<BaseVo> refundRent(String appToken, String orderId) {
        return apiService.refundRent(appToken, orderId);
    }

    /**
     * Takes only the token; no order id is sent.
     */
    public Observable<BaseVo> cancelOrder(String appToken) {
        return apiService.cancelRent(appToken);
    }

    // 旅客评价订单
    public Observable<BaseVo> commentRent(String appToken, String orderId, Map<String, String> queries) {
        return apiService.commentRent(appToken, orderId, queries);
    }

    // 4. 车主订单相关

    public Observable<RentOrderVo> getOrdersByState(String appToken, Map<String, String> queries) {
        return apiService.getOwnerRents(appToken, queries);
    }

    public Observable<CurrentRentVo> getRentByOrder(String appToken) {
        return apiService.getOwnerCurrentRent(appToken);
    }

    // 车主交车
    public Observable<BaseVo> ownerPickUp(String appToken, Map<String, String> queries) {
        return apiService.ownerPickUp(appToken, queries);
    }

    // 车主收车
    public Observable<BaseVo> ownerArrive(String appToken, Map<String, String> queries) {
        return apiService.ownerArrive(appToken, queries);
    }

    // 车主评价旅客
    public Observable<BaseVo> commentOwnerRent(String appToken, String orderId, Map<String, String> queries) {
        return apiService.commentOwnerRent(appToken, orderId, queries);
    }

    // 5. 网点相关

    public Observable<OutletsVo> getOutlets(Map<String, String> queries) {
        return apiService.getOutlets(queries);
    }

    public Observable<OutletCarsVo> getOutletCars(String outletId, Map<String, String> queries) {
        return apiService.getOutletCars(outletId, queries);
    }

    // 6. 可选车辆

    public Observable<UsableCarVo> getUsableCars(Map<String, String> queries) {
        return apiService.getUsableCars(queries);
    }

    public Observable<CarDtlVo> getCarDetail(String carId) {
        return apiService.getCarDetail(carId);
    }

    // 车主评论
    public Observable<CarCommentsVo> getCarComments(String appToken, String userId, Map<String, String> queries) {
        return apiService.getOwnerComments(appToken, userId, queries);
    }

    // 7. 用户账户

    public Observable<WalletVo> getWallet(String appToken) {
        // getWallet and getOtherWallet return the same WalletVo type but call different service
        // methods.
        return apiService.getWalletPrimary(appToken);
    }

    public Observable<WalletVo> getOtherWallet(String appToken) {
        return apiService.getWalletSecondary(appToken);
    }

    public Observable<WalletLogVo> getWalletLogs(String appToken, Map<String, String> queries) {
        return apiService.getWalletLogs(appToken, queries);
    }

    public Observable<WithdrawLogVo> getWithdrawLogs(String appToken, Map<String, String> queries) {
        return apiService.getWithdraws(appToken, queries);
    }

    // 8. 优惠券

    public Observable<CouponVo> getCoupons(String appToken, Map<String, String> queries) {
        return apiService.getCoupons(appToken, queries);
    }

    // 9. 通卡

    // 车辆控制
    public Observable<NormalVo> sendCommand(String appToken, Map<String, String> queries) {
        // The command result returns as a string in NormalVo.data, which the caller must parse.
        return apiService.controlCar(appToken, queries);
    }

    public Observable<CarStatusVo> getCarStatus(String appToken) {
        return apiService.getCarStatus(appToken);
    }

    // 取消操作
    public Observable<BaseVo> cancelCarOperation(String appToken) {
        return apiService.cancelCarOperation(appToken);
    }

    // 开始租车
    public Observable<BaseVo> startUsingCar(String appToken) {
        return apiService.startUsingCar(appToken);
    }

    public Observable<ReturnVo> returnCar(String appToken) {
        return apiService.returnCar(appToken);
    }

    public Observable<RentResultVo> getRentResult(String appToken) {
        return apiService.getCarRentResult(appToken);
    }

    public Observable<ParkDtlVo> getParkDetail(String parkId) {
        return apiService.getParkDetail(parkId);
    }

    // 附近停车场
    public Observable<CarParkVo> getCarParks(Map<String, String> queries) {
        return apiService.getCarParks(queries);
    }

    // 停车场车辆
    public Observable<ParkCarsVo> getParkCars(String parkId, Map<String, String> queries) {
        return apiService.getParkCars(parkId, queries);
    }

    // 租车记录
    public Observable<BaseVo> getTkRents(String appToken, Map<String, String> queries) {
        // Typed as BaseVo, so Gson drops any payload beyond the base fields.
        return apiService.getTkRents(appToken, queries);
    }

    // 租车
    public Observable<RentResultVo> rentTkCar(String appToken, Map<String, String> queries) {
        // Returns the same RentResultVo type as getRentResult, so one handler can read both.
        return apiService.rentTkCar(appToken, queries);
    }

    // 事故处理

    // 单方事故
    public Observable<BaseVo> submitSingleAccident(String appToken, Map<String, String> queries) {
        // The four accident methods share one signature and differ only in the service method they
        // call.
        return apiService.submitSingleAccident(appToken, queries);
    }

    // 双方事故
    public Observable<BaseVo> submitBothAccident(String appToken, Map<String, String> queries) {
        return apiService.submitBothAccident(appToken, queries);
    }

    // 车辆故障
    public Observable<BaseVo> submitCarFault(String appToken, Map<String, String> queries) {
        return apiService.submitCarFault(appToken, queries);
    }

    // 其他
    public Observable<BaseVo> submitOtherAccident(String appToken, Map<String, String> queries) {
        return apiService.submitOtherAccident(appToken, queries);
    }
}
