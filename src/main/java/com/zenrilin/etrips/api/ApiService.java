/*
 * Declares the HTTP endpoints that Retrofit turns into calls, grouped by account, owned car, rent
 * orders, owner orders, outlets, rentable cars, wallet, coupons, card-based car control and
 * accident reports. Every method except getRegions returns an RxJava Observable of one parsed
 * response. getRegions returns a raw Call of ResponseBody that the caller must execute and parse
 * itself. Signed-in endpoints send the session token in the App-Token header. Parameters travel as
 * query strings, even on POST and PUT, and only the file upload has a body. chooseAliPay and
 * chooseWeChatPay share one path and differ only in the response type.
 */
package com.zenrilin.etrips.api;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Call;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * API服务类
 */
public interface ApiService {

    // 1. 用户相关的API

    //    1.0 获取地区信息
    @GET("api/v1/regions")
    Call<ResponseBody> getRegions();

    //    1.1 获取验证码
    @GET("api/v1/user/verify/action/get-verify-code")
    Observable<BaseVo> requestVerifyCode(@QueryMap Map<String, String> queries);

    //    1.2 注册
    @POST("api/v1/user/verify/action/register")
    Observable<BaseVo> register(@QueryMap Map<String, String> queries);

    //    1.3 登录
    @POST("api/v1/user/verify/action/login")
    Observable<LoginVo> login(@QueryMap Map<String, String> queries);

    //    1.4 获取用户信息
    @GET("api/v1/user")
    Observable<ProfileVo> getProfile(
            @Header("App-Token") String appToken
    );

    //    1.5 更新用户信息
    @PUT("api/v1/user")
    Observable<BaseVo> updateProfile(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    1.6 修改密码
    @PUT("api/v1/user/action/change-password")
    Observable<BaseVo> changePassword(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    1.7 忘记密码
    @POST("api/v1/user/verify/action/forget-password")
    Observable<BaseVo> forgetPassword(
            @QueryMap Map<String, String> queries
    );

    //    1.8 提交意见反馈
    @POST("api/v1/feedbacks")
    Observable<BaseVo> submitFeedback(
            @QueryMap Map<String, String> queries
    );

    //    1.9 用户登出
    @POST("api/v1/user/action/logout")
    Observable<BaseVo> logout(
            @Header("App-Token") String appToken
    );

    //    1.10 实名认证
    @PUT("api/v1/user/action/real-name-auth")
    Observable<BaseVo> realNameAuth(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    1.11 车主认证
    @PUT("api/v1/user/action/car-auth")
    Observable<BaseVo> authCar(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    1.12 根据地区名称获取地区ID
    @GET("api/v1/regions/regions?method=getRegionId")
    Observable<RegionIdVo> getRegionId(
            @Query("regionNames") String regionNames
    );

    //    1.13 文件上传
    @Multipart
    @POST("api/v1/files")
    Observable<NormalVo> uploadFile(
            @Part MultipartBody.Part file
    );

    // 2. 爱车相关的API

    //    2.1 获取爱车信息
    @GET("api/v1/user/car")
    Observable<CarVo> getCar(
            @Header("App-Token") String appToken
    );

    //    2.2 删除爱车
    @DELETE("api/v1/user/car/{carId}")
    Observable<BaseVo> deleteCar(
            @Header("App-Token") String appToken,
            @Path("carId") String carId
    );

    //    2.3 修改爱车的租赁状态
    @PUT("api/v1/user/car")
    Observable<BaseVo> updateCarOnlineStatus(
            @Header("App-Token") String appToken,
            @Query("onlineStatus") String onlineStatus
    );

    //    2.4 租车认证
    @PUT("api/v1/user/action/rent-auth")
    Observable<BaseVo> authRent(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    2.5 提现
    @PUT("api/v1/user/account/action/withdraw")
    Observable<BaseVo> withdraw(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    // 3. 订单相关的API

    //    3.1 获取订单
    @GET("api/v1/user/rents")
    Observable<RentOrderVo> getRents(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    3.2 获取支付信息
    @GET("api/v1/user/rents/{id}/pay")
    Observable<PayInfoVo> getPayInfo(
            @Header("App-Token") String appToken,
            @Path("id") String id
    );

    //    3.3 获取预付金、取车时间、车型、网点等信息
    @GET("api/v1/user/rents/{id}/prepay")
    Observable<PrePayVo> getPrepay(
            @Header("App-Token") String appToken,
            @Path("id") String id
    );


    //    3.4 选择支付方式（微信，支付宝）
    //    3.4.1 支付宝
    @PUT("api/v1/user/pay/action/choose-order-pay-type")
    Observable<AliPayVo> chooseAliPay(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    3.4.2 微信
    @PUT("api/v1/user/pay/action/choose-order-pay-type")
    Observable<WeChatPayVo> chooseWeChatPay(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    3.5 租用车辆
    @POST("api/v1/user/rents/cars/{id}/action/rent")
    Observable<RentVo> rentCar(
            @Header("App-Token") String appToken,
            @Path("id") String id,
            @QueryMap Map<String, String> queries
    );

    //    3.6 获取当前租赁订单
    @GET("api/v1/user/rent")
    Observable<CurrentRentVo> getCurrentRent(
            @Header("App-Token") String appToken
    );

    //    3.7 请求取车
    @PUT("api/v1/user/rent/action/pick-up")
    Observable<BaseVo> pickUpCar(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    3.8 取车-到达网点
    @PUT("api/v1/user/rent/action/arrive")
    Observable<BaseVo> arriveAtRent(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    3.9 退款
    @PUT("api/v1/user/rents/{id}/refund")
    Observable<BaseVo> refundRent(
            @Header("App-Token") String appToken,
            @Path("id") String rentId
    );

    //    3.10 取消租赁订单
    @PUT("api/v1/user/rent/action/cancel")
    Observable<BaseVo> cancelRent(
            @Header("App-Token") String appToken
    );

    //    3.11 旅客租赁订单评论
    @POST("api/v1/user/rents/{id}/comments")
    Observable<BaseVo> commentRent(
            @Header("App-Token") String appToken,
            @Path("id") String rentId,
            @QueryMap Map<String, String> queries
    );

    // 4. 车主订单相关的API

    //    4.1 获取车主订单
    @GET("api/v1/user/p2/owner-rents")
    Observable<RentOrderVo> getOwnerRents(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    4.2 获取车主待取车订单
    @GET("api/v1/user/p2/owner-rent")
    Observable<CurrentRentVo> getOwnerCurrentRent(
            @Header("App-Token") String appToken
    );

    //    4.3 车主推送车辆到网点
    @PUT("api/v1/user/p2/owner-rent/action/pick-up")
    Observable<BaseVo> ownerPickUp(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    4.4 车主推送车辆到达网点
    @PUT("api/v1/user/p2/owner-rent/action/arrive")
    Observable<BaseVo> ownerArrive(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    4.5 车主评论旅客
    @POST("api/v1/user/p2/rents/{id}/comments")
    Observable<BaseVo> commentOwnerRent(
            @Header("App-Token") String appToken,
            @Path("id") String rentId,
            @QueryMap Map<String, String> queries
    );

    // 5. 网点相关的API

    //    5.1 获取网点信息
    @GET("api/v1/outlets")
    Observable<OutletsVo> getOutlets(
            @QueryMap Map<String, String> queries
    );

    //    5.2 获取网点车辆信息
    @GET("api/v1/outlets/{id}/cars")
    Observable<OutletCarsVo> getOutletCars(
            @Path("id") String id,
            @QueryMap Map<String, String> queries
    );

    // 6. 可选车辆的API

    //    6.1 根据条件查找可选车辆
    @GET("api/v1/rents/cars")
    Observable<UsableCarVo> getUsableCars(
            @QueryMap Map<String, String> queries
    );

    //    6.2 查看车辆详情
    @GET("api/v1/cars/{id}")
    Observable<CarDtlVo> getCarDetail(
            @Path("id") String id
    );

    //    6.3 查看车主评论
    @GET("api/v1/user/owner-rents-comments/users/{userId}")
    Observable<CarCommentsVo> getOwnerComments(
            @Header("App-Token") String appToken,
            @Path("userId") String userId,
            @QueryMap Map<String, String> queries
    );

    // 7. 用户账号相关的API

    //    7.1 获取用户账户信息
    @GET("api/v1/user/account1")
    Observable<WalletVo> getWalletPrimary(
            @Header("App-Token") String appToken
    );

    /**
     * Mirrors getWalletPrimary on the account2 path and parses into the same WalletVo type. The
     * caller chooses which of the two accounts to read by choosing the method, and neither method
     * takes query parameters.
     */
    @GET("api/v1/user/account2")
    Observable<WalletVo> getWalletSecondary(
            @Header("App-Token") String appToken
    );

    //    7.2 获取用户账户日志
    @GET("api/v1/user/account/logs")
    Observable<WalletLogVo> getWalletLogs(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    7.3 获取用户提现日志
    @GET("api/v1/user/account/withdraws")
    Observable<WithdrawLogVo> getWithdraws(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    // 8. 优惠券相关的API

    //    8.1 获取优惠券
    @GET("api/v1/user/coupons")
    Observable<CouponVo> getCoupons(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    // 通卡

    //    9.1 车辆控制
    @POST("api/user/car?operate=control")
    Observable<NormalVo> controlCar(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    9.2 获取车辆状态
    @POST("api/user/car?operate=status")
    Observable<CarStatusVo> getCarStatus(
            @Header("App-Token") String appToken
    );

    //    9.3 通卡取消操作
    @POST("api/user/car?operate=cancel")
    Observable<BaseVo> cancelCarOperation(
            @Header("App-Token") String appToken
    );

    //    9.4 通卡开始租车
    @POST("api/user/car?operate=startUsing")
    Observable<BaseVo> startUsingCar(
            @Header("App-Token") String appToken
    );

    //    9.5 通卡结束租车
    @POST("api/user/car?operate=return")
    Observable<ReturnVo> returnCar(
            @Header("App-Token") String appToken
    );

    //    9.6 获取租车结果
    @GET("api/user/car")
    Observable<RentResultVo> getCarRentResult(
            @Header("App-Token") String appToken
    );

    //    9.7 获取停车场详情
    @GET("api/carPark/{id}")
    Observable<ParkDtlVo> getParkDetail(@Path("id") String id);

    //    9.8 获取附近停车场
    @GET("api/carPark")
    Observable<CarParkVo> getCarParks(
            @QueryMap Map<String, String> queries
    );

    //    9.9 获取停车场车辆
    @GET("api/carPark/{id}/cars")
    Observable<ParkCarsVo> getParkCars(
            @Path("id") String id,
            @QueryMap Map<String, String> queries
    );

    //    9.10 获取通卡租车记录
    @GET("api/user/tkRents")
    Observable<BaseVo> getTkRents(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    //    9.11 通卡租车
    @POST("api/user/car?operate=rent")
    Observable<RentResultVo> rentTkCar(
            @Header("App-Token") String appToken,
            @QueryMap Map<String, String> queries
    );

    // 请求事故处理

    @POST("api/user/accident/submitSingleAccident")
    Observable<BaseVo> submitSingleAccident(@Header("App-Token") String appToken
            , @QueryMap Map<String, String> queries);

    /**
     * Like submitSingleAccident, each accident report sends the token as the App-Token header and
     * its data as query parameters on a POST. The response is parsed only as BaseVo, with no
     * report-specific type.
     */
    @POST("api/user/accident/submitBothAccident")
    Observable<BaseVo> submitBothAccident(@Header("App-Token") String appToken
            , @QueryMap Map<String, String> queries);

    /**
     * Car faults go to their own endpoint next to the accident ones, with the same
     * header-plus-query-map shape; the signature does not fix which keys the map must contain.
     */
    @POST("api/user/accident/submitCarFault")
    Observable<BaseVo> submitCarFault(@Header("App-Token") String appToken
            , @QueryMap Map<String, String> queries);

    /**
     * Catch-all report for incidents that fit none of the three endpoints above. Like every
     * Observable here, it sends nothing until it is subscribed, because Retrofit's RxJava adapter
     * issues the request only on subscription.
     */
    @POST("api/user/accident/submitOther")
    Observable<BaseVo> submitOtherAccident(@Header("App-Token") String appToken
            , @QueryMap Map<String, String> queries);
}
