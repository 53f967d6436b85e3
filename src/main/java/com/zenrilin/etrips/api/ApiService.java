package com.zenrilin.etrips.api;

import a.b.f;
import a.b.i;
import a.b.l;
import a.b.o;
import a.b.p;
import a.b.q;
import a.b.s;
import a.b.t;
import a.b.u;
import a.b_2;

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
    @f(a = "api/v1/regions")
    b_2<ResponseBody> getRegions();

    //    1.1 获取验证码
    @f(a = "api/v1/user/verify/action/get-verify-code")
    Observable<BaseVo> requestVerifyCode(@u Map<String, String> queries);

    //    1.2 注册
    @o(a = "api/v1/user/verify/action/register")
    Observable<BaseVo> register(@u Map<String, String> queries);

    //    1.3 登录
    @o(a = "api/v1/user/verify/action/login")
    Observable<LoginVo> login(@u Map<String, String> queries);

    //    1.4 获取用户信息
    @f(a = "api/v1/user")
    Observable<ProfileVo> getProfile(
            @i(a = "App-Token") String appToken
    );

    //    1.5 更新用户信息
    @p(a = "api/v1/user")
    Observable<BaseVo> updateProfile(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    1.6 修改密码
    @p(a = "api/v1/user/action/change-password")
    Observable<BaseVo> changePassword(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    1.7 忘记密码
    @o(a = "api/v1/user/verify/action/forget-password")
    Observable<BaseVo> forgetPassword(
            @u Map<String, String> queries
    );

    //    1.8 提交意见反馈
    @o(a = "api/v1/feedbacks")
    Observable<BaseVo> submitFeedback(
            @u Map<String, String> queries
    );

    //    1.9 用户登出
    @o(a = "api/v1/user/action/logout")
    Observable<BaseVo> logout(
            @i(a = "App-Token") String appToken
    );

    //    1.10 实名认证
    @p(a = "api/v1/user/action/real-name-auth")
    Observable<BaseVo> realNameAuth(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    1.11 车主认证
    @p(a = "api/v1/user/action/car-auth")
    Observable<BaseVo> authCar(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    1.12 根据地区名称获取地区ID
    @f(a = "api/v1/regions/regions?method=getRegionId")
    Observable<RegionIdVo> getRegionId(
            @t(a = "regionNames") String regionNames
    );

    //    1.13 文件上传
    @l
    @o(a = "api/v1/files")
    Observable<NormalVo> uploadFile(
            @q MultipartBody.Part file
    );

    // 2. 爱车相关的API

    //    2.1 获取爱车信息
    @f(a = "api/v1/user/car")
    Observable<CarVo> getCar(
            @i(a = "App-Token") String appToken
    );

    //    2.2 删除爱车
    @a.b.b(a = "api/v1/user/car/{carId}")
    Observable<BaseVo> deleteCar(
            @i(a = "App-Token") String appToken,
            @s(a = "carId") String carId
    );

    //    2.3 修改爱车的租赁状态
    @p(a = "api/v1/user/car")
    Observable<BaseVo> updateCarOnlineStatus(
            @i(a = "App-Token") String appToken,
            @t(a = "onlineStatus") String onlineStatus
    );

    //    2.4 租车认证
    @p(a = "api/v1/user/action/rent-auth")
    Observable<BaseVo> authRent(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    2.5 提现
    @p(a = "api/v1/user/account/action/withdraw")
    Observable<BaseVo> withdraw(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    // 3. 订单相关的API

    //    3.1 获取订单
    @f(a = "api/v1/user/rents")
    Observable<RentOrderVo> getRents(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    3.2 获取支付信息
    @f(a = "api/v1/user/rents/{id}/pay")
    Observable<PayInfoVo> getPayInfo(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String id
    );

    //    3.3 获取预付金、取车时间、车型、网点等信息
    @f(a = "api/v1/user/rents/{id}/prepay")
    Observable<PrePayVo> getPrepay(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String id
    );


    //    3.4 选择支付方式（微信，支付宝）
    //    3.4.1 支付宝
    @p(a = "api/v1/user/pay/action/choose-order-pay-type")
    Observable<AliPayVo> chooseAliPay(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    3.4.2 微信
    @p(a = "api/v1/user/pay/action/choose-order-pay-type")
    Observable<WeChatPayVo> chooseWeChatPay(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    3.5 租用车辆
    @o(a = "api/v1/user/rents/cars/{id}/action/rent")
    Observable<RentVo> rentCar(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String id,
            @u Map<String, String> queries
    );

    //    3.6 获取当前租赁订单
    @f(a = "api/v1/user/rent")
    Observable<CurrentRentVo> getCurrentRent(
            @i(a = "App-Token") String appToken
    );

    //    3.7 请求取车
    @p(a = "api/v1/user/rent/action/pick-up")
    Observable<BaseVo> pickUpCar(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    3.8 取车-到达网点
    @p(a = "api/v1/user/rent/action/arrive")
    Observable<BaseVo> arriveAtRent(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    3.9 退款
    @p(a = "api/v1/user/rents/{id}/refund")
    Observable<BaseVo> refundRent(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String rentId
    );

    //    3.10 取消租赁订单
    @p(a = "api/v1/user/rent/action/cancel")
    Observable<BaseVo> cancelRent(
            @i(a = "App-Token") String appToken
    );

    //    3.11 旅客租赁订单评论
    @o(a = "api/v1/user/rents/{id}/comments")
    Observable<BaseVo> commentRent(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String rentId,
            @u Map<String, String> queries
    );

    // 4. 车主订单相关的API

    //    4.1 获取车主订单
    @f(a = "api/v1/user/p2/owner-rents")
    Observable<RentOrderVo> getOwnerRents(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    4.2 获取车主待取车订单
    @f(a = "api/v1/user/p2/owner-rent")
    Observable<CurrentRentVo> getOwnerCurrentRent(
            @i(a = "App-Token") String appToken
    );

    //    4.3 车主推送车辆到网点
    @p(a = "api/v1/user/p2/owner-rent/action/pick-up")
    Observable<BaseVo> ownerPickUp(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    4.4 车主推送车辆到达网点
    @p(a = "api/v1/user/p2/owner-rent/action/arrive")
    Observable<BaseVo> ownerArrive(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    4.5 车主评论旅客
    @o(a = "api/v1/user/p2/rents/{id}/comments")
    Observable<BaseVo> commentOwnerRent(
            @i(a = "App-Token") String appToken,
            @s(a = "id") String rentId,
            @u Map<String, String> queries
    );

    // 5. 网点相关的API

    //    5.1 获取网点信息
    @f(a = "api/v1/outlets")
    Observable<OutletsVo> getOutlets(
            @u Map<String, String> queries
    );

    //    5.2 获取网点车辆信息
    @f(a = "api/v1/outlets/{id}/cars")
    Observable<OutletCarsVo> getOutletCars(
            @s(a = "id") String id,
            @u Map<String, String> queries
    );

    // 6. 可选车辆的API

    //    6.1 根据条件查找可选车辆
    @f(a = "api/v1/rents/cars")
    Observable<UsableCarVo> getUsableCars(
            @u Map<String, String> queries
    );

    //    6.2 查看车辆详情
    @f(a = "api/v1/cars/{id}")
    Observable<CarDtlVo> getCarDetail(
            @s(a = "id") String id
    );

    //    6.3 查看车主评论
    @f(a = "api/v1/user/owner-rents-comments/users/{userId}")
    Observable<CarCommentsVo> getOwnerComments(
            @i(a = "App-Token") String appToken,
            @s(a = "userId") String userId,
            @u Map<String, String> queries
    );

    // 7. 用户账号相关的API

    //    7.1 获取用户账户信息
    @f(a = "api/v1/user/account1")
    Observable<WalletVo> getWalletPrimary(
            @i(a = "App-Token") String appToken
    );

    /**
     * Same response type and header as getWalletPrimary, and also listed under 7.1. Only the path
     * differs: account2 rather than account1.
     */
    @f(a = "api/v1/user/account2")
    Observable<WalletVo> getWalletSecondary(
            @i(a = "App-Token") String appToken
    );

    //    7.2 获取用户账户日志
    @f(a = "api/v1/user/account/logs")
    Observable<WalletLogVo> getWalletLogs(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    7.3 获取用户提现日志
    @f(a = "api/v1/user/account/withdraws")
    Observable<WithdrawLogVo> getWithdraws(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    // 8. 优惠券相关的API

    //    8.1 获取优惠券
    @f(a = "api/v1/user/coupons")
    Observable<CouponVo> getCoupons(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    // 通卡

    //    9.1 车辆控制
    @o(a = "api/user/car?operate=control")
    Observable<NormalVo> controlCar(
            @i(a = "App-Token") String appToken,
            @u Map<String, String> queries
    );

    //    9.2 获取车辆状态
    @o(a = "api/user/car?operate=status")
    Observable<CarStatusVo> getCarStatus(
            @i(a = "App-Token") String appToken
    );

    //    9.3 通卡取消操作
    @o(a = "api/user/car?operate=cancel")
    Observable<BaseVo> cancelCarOperation(
            @i(a = "App-Token") String appToken
    );

    //    9.4 通卡开始租车
    @o(a = "api/user/car?operate=startUsing")
    Observable<BaseVo> startUsingCar(
            @i(a = "App-Token") String appToken
    );

    //    9.5 通卡结束租车
    @o(a = "api/user/car?operate=return")
    Observable<ReturnVo> returnCar(
            @i(a = "App-Token") String appToken
    );

    //    9.6 获取租车结果
    @f(a = "api/user/car")
    Observable<RentResultVo> getCarRentResult(
            @i(a = "App-Token") String appToken
    );

    //    9.7 获取停车场详情
    @f(a = "api/carPark/{id}")
    Observable<ParkDtlVo> getParkDetail(@s(a = "id") String id);

    // 请求事故处理

    @o(a = "api/user/accident/submitSingleAccident")
    Observable<BaseVo> submitSingleAccident(@i(a = "App-Token") String appToken
            , @u Map<String, String> queries);

    /**
     * Same parameters as submitSingleAccident; only the path differs. Like the 9.x calls, the path
     * has no v1 segment.
     */
    @o(a = "api/user/accident/submitBothAccident")
    Observable<BaseVo> submitBothAccident(@i(a = "App-Token") String appToken
            , @u Map<String, String> queries);

    /**
     * Same parameters as the other accident calls; only the path segment differs.
     */
    @o(a = "api/user/accident/submitCarFault")
    Observable<BaseVo> submitCarFault(@i(a = "App-Token") String appToken
            , @u Map<String, String> queries);

    /**
     * Same parameters as the other accident calls; only the path segment differs.
     */
    @o(a = "api/user/accident/submitOther")
    Observable<BaseVo> submitOtherAccident(@i(a = "App-Token") String appToken
            , @u Map<String, String> queries);
}
