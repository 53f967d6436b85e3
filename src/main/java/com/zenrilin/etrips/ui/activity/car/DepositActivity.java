/*
 * Runs the deposit payment screen for a car rental. initView reads the saved token and the car and
 * trip details from the Intent, then loadCarInfo asks the presenter to create a rental and fills
 * in the car summary. showRentData later stores the order id, the prepay amount and the wallet
 * balance, and shows the amount due. The checkboxes set payType and whether the wallet is
 * deducted, and confirm builds the payment parameters and asks the presenter for a WeChat or
 * Alipay payment. Alipay runs on a worker thread, and its result comes back through aliPayHandler,
 * which opens the result screen.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.PayPresenter;
import com.zenrilin.etrips.model.ImageVo;
import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;
import com.zenrilin.etrips.model.pay.ali.AliPayDtlVo;
import com.zenrilin.etrips.model.pay.info.PayInfoDataVo;
import com.zenrilin.etrips.model.rent.RentDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResult;
import com.zenrilin.etrips.ui.view.PayView;
import com.zenrilin.etrips.utils.ImageLoader;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付定金
 */

public class DepositActivity extends BaseActivity<PayPresenter> implements PayView {

    /**
     * The view fields below are set by DepositActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_deposit)
    LinearLayout activity_deposit;
    @BindView(R.id.cb_deposit_unionpay)
    CheckBox cb_deposit_unionpay;
    @BindView(R.id.cb_deposit_alipay)
    CheckBox cb_deposit_alipay;
    @BindView(R.id.cb_deposit_wechatpay)
    CheckBox cb_deposit_wechatpay;
    @BindView(R.id.cb_deposit_wallet)
    CheckBox cb_deposit_wallet;
    @BindView(R.id.iv_deposit_car_img)
    ImageView iv_deposit_car_img;
    @BindView(R.id.tv_deposit_car_name)
    TextView tv_deposit_car_name;
    @BindView(R.id.tv_deposit_car_type)
    TextView tv_deposit_car_type;
    @BindView(R.id.tv_deposit_car_plate)
    TextView tv_deposit_car_plate;
    @BindView(R.id.tv_deposit_prepay_yajin)
    TextView tv_deposit_prepay_yajin;
    @BindView(R.id.tv_deposit_prepay_zujin)
    TextView tv_deposit_prepay_zujin;
    @BindView(R.id.tv_deposit_wallet_amount)
    TextView tv_deposit_wallet_amount;
    @BindView(R.id.tv_deposit_real_amount)
    TextView tv_deposit_real_amount;

    /**
     * Created by the first showEmpty and reused afterwards; refreshView only dismisses it and
     * keeps the object.
     */
    private LoadingDialog loadingDialog;
    /**
     * The App-Token from SharedPreferences. When it is empty, confirm and loadCarInfo send no
     * request and show the relogin prompt instead.
     */
    private String token;
    private IWXAPI wxApi;
    /**
     * This field and the next three come from the Intent extras "title", "str", "time" and
     * "time1". loadCarInfo sends them as rentType, usage, pickUpTime and arriveTime.
     */
    private String pageTitle;
    private String usage;
    private String pickUpTime;
    private String returnTime;
    private CarDtlDataVo carDetail;
    /**
     * One map is shared by createRent and the payment requests. Each use clears it first so that
     * keys from the other request are not sent along.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Set only by showRentData. While it is empty, confirm reports data_lost and onRestart calls
     * loadCarInfo again.
     */
    private String orderId;
    /**
     * Decimal strings as received, parsed by subtractAmount; a non-numeric value makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String prepayAmount;
    private String walletAmount;
    /**
     * Starts true, so the wallet balance is deducted until the wallet checkbox reports unchecked.
     */
    private boolean walletChecked = true;
    private boolean walletDisabled = false;
    private String payType = "3"; //支付方式：1=银联支付，2=微信支付，3=支付宝支付

    /**
     * Tags the Alipay result message that the payment thread posts to aliPayHandler.
     */
    private static final int ALIPAY_MSG_WHAT = 1;

    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }

    /**
     * 确认支付
     */
    @OnClick(R.id.tv_deposit_order_confirm)
    void confirm() {
        // With no token, no payment is requested and the relogin snackbar is shown.
        if (TextUtils.isEmpty(token)) {
            this.hideLoading();
        } else {

            // orderId comes only from showRentData, so paying before the rental exists reports
            // data_lost.
            if (!TextUtils.isEmpty(orderId)) {
                params.clear();
                params.put("orderId", orderId);
                params.put("orderType", "ZD");
                // If the wallet is in use and a balance is known, the payment is split between
                // wallet and real amount. For example, prepay "500" with wallet "120.5" sends
                // walletAmount 120.5 and realAmount "379.5". Otherwise the full prepay amount is
                // sent and walletAmount is left out.
                if (walletChecked) {
                    if (!TextUtils.isEmpty(walletAmount)) {
                        params.put("walletAmount", walletAmount);
                        double realAmount = subtractAmount(prepayAmount, walletAmount);
                        params.put("realAmount", String.valueOf(realAmount));
                    } else {
                        params.put("realAmount", String.valueOf(prepayAmount));
                    }
                } else {
                    params.put("realAmount", String.valueOf(prepayAmount));
                }
                params.put("payType", payType);
                // payType picks the request: "2" goes to requestWeChatPay and "3" goes to
                // requestAliPay.
                if ("2".equals(payType)) {
                    presenter.requestWeChatPay(token, params);
                } else if ("3".equals(payType)) {
                    presenter.requestAliPay(token, params);
                }

                // Runs right after the request call for every payType, before any payment result
                // arrives.
                this.saveOrderFragmentType();
            } else {
                showStatusCode(R.string.data_lost);
            }
        }
    }


    /**
     * 保存 fragmenttype 标志位为 order，提交失败时重试
     */
    private void saveOrderFragmentType() {
        // Stores the flag as "order" so a later screen can pick the order tab. commit() writes
        // synchronously on the calling thread; if it fails, the write is retried once with apply().
        SharedPreferences preferences = getSharedPreferences("ETrips", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fragmenttype", "order");

        if (!editor.commit()) {
            editor.apply();
        }
    }

    /**
     * Subtracts through BigDecimal so the difference avoids binary rounding. "0.3" minus "0.1"
     * gives 0.2, where plain double subtraction gives 0.19999999999999998. A null argument makes
     * Double.parseDouble throw.
     */
    private double subtractAmount(String minuend, String subtrahend) {
        return BigDecimal.valueOf(Double.parseDouble(minuend))
                .subtract(BigDecimal.valueOf(Double.parseDouble(subtrahend))).doubleValue();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initPresenter() {
        presenter = new PayPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int status) {
        Snackbar.make(activity_deposit, status, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_deposit, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite relogin snackbar whose action calls presenter.openLogin; onRestart
        // then reads the token again.
        Snackbar.make(activity_deposit, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).
                setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                }).
                setActionTextColor(ContextCompat.getColor(this, R.color.green)).
                show();
    }

    @Override
    public void showEmpty() {
        // A hidden dialog is reused. When there is none, a new one is created.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Only dismisses the dialog; the object stays for the next showEmpty.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRentData(RentDataVo data) {
        // A null result changes nothing, so orderId stays empty and confirm keeps reporting
        // data_lost.
        if (data != null) {
            prepayAmount = data.getPrePayAmount();
            orderId = data.getId();

            tv_deposit_prepay_yajin.setText("¥ " + data.getCashPledge());
            tv_deposit_prepay_zujin.setText("¥ " + data.getRentAmount());
            walletAmount = data.getWalletAmount();
            // An empty balance is shown as ¥ 0, but walletAmount stays empty, so confirm and the
            // wallet box do not deduct it.
            if (!TextUtils.isEmpty(walletAmount)) {
                tv_deposit_wallet_amount.setText("¥ " + walletAmount);
            } else {
                tv_deposit_wallet_amount.setText("¥ 0");
            }
            // The amount due is written only when both values exist; otherwise
            // tv_deposit_real_amount keeps its previous text.
            if (!TextUtils.isEmpty(prepayAmount) && !TextUtils.isEmpty(walletAmount)) {
                double realAmount = subtractAmount(prepayAmount, walletAmount);
                tv_deposit_real_amount.setText("¥ " + String.valueOf(realAmount));
            }
        }
    }

    @Override
    public void showPayInfoData(PayInfoDataVo payInfoDataVo) {

    }

    @Override
    public void showPayReq(PayReq payReq) {
        // wxApi is created and registered in initView, so this relies on initView having run.
        wxApi.sendReq(payReq);
    }

    @Override
    public void showAliPayDtlData(final AliPayDtlVo payDtl) {

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
        // result string is handed to aliPayHandler, which was created with the activity and so
        // handles it on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DepositActivity.this);
                String result = alipay.pay(payDtl.getParam(), true);
                Message msg = new Message();
                msg.what = ALIPAY_MSG_WHAT;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ALIPAY_MSG_WHAT:
                    AliPayResult result = new AliPayResult((String) msg.obj);
                    result.parse();
                    String resultStatus = result.getResultStatus();
                    Intent intent=new Intent(DepositActivity.this,AliPayResultEntryActivity.class);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("result","支付成功");
                        startActivity(intent);
                    }else if (TextUtils.equals(resultStatus, "8000")){
                        intent.putExtra("result","支付结果确认中");
                        startActivity(intent);
                    }
                    else {
                        intent.putExtra("result","支付失败");
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.pay_deposit);
        // The token and the Intent extras must be read before loadCarInfo, which needs all of
        // them.
        SharedPreferences preferences = this.getSharedPreferences("ETrips", MODE_PRIVATE);
        token = preferences.getString("App-Token", "");
        carDetail = (CarDtlDataVo) getIntent().getSerializableExtra("bean");
        pageTitle = getIntent().getStringExtra("title");
        usage = getIntent().getStringExtra("str");
        pickUpTime = getIntent().getStringExtra("time");
        returnTime = getIntent().getStringExtra("time1");
        // The same app id goes to createWXAPI and registerApp, and showPayReq sends through this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(DepositActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        // The three payment boxes act as a single choice: checking one sets payType and unchecks
        // the other two. Unchecking calls the listener with false, which changes nothing, so
        // payType keeps the last checked method even when no box is checked.
        cb_deposit_wechatpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "2";

                    cb_deposit_alipay.setChecked(false);
                    cb_deposit_unionpay.setChecked(false);
                }
            }
        });

        cb_deposit_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "3";

                    cb_deposit_wechatpay.setChecked(false);
                    cb_deposit_unionpay.setChecked(false);
                }
            }
        });

        cb_deposit_unionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "1";

                    cb_deposit_wechatpay.setChecked(false);
                    cb_deposit_alipay.setChecked(false);
                }
            }
        });

        // Updates the shown amount due. When checked, it shows prepay minus wallet, but only if
        // both are known. When unchecked, it shows the full prepay amount.
        cb_deposit_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                walletChecked = isChecked;
                if (walletChecked) {
                    if (!TextUtils.isEmpty(prepayAmount) && !TextUtils.isEmpty(walletAmount)) {
                        double realAmount = subtractAmount(prepayAmount, walletAmount);
                        tv_deposit_real_amount.setText("¥ " + String.valueOf(realAmount));
                    }
                } else {
                    tv_deposit_real_amount.setText("¥ " + prepayAmount);
                }
            }
        });


        this.loadCarInfo();
    }

    private void loadCarInfo() {
        // The relogin path leaves the screen open, so onRestart can try again after a login.
        if (TextUtils.isEmpty(token)) {
            this.hideLoading();
        } else {
            // All five inputs are required. If any is missing, the screen shows data_lost and
            // closes after 1000 ms, which leaves time for the snackbar.
            if (carDetail != null && !TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(usage) && !TextUtils.isEmpty(pickUpTime) && !TextUtils.isEmpty(returnTime)) {
                params.clear();
                params.put("rentType", pageTitle);
                params.put("usage", usage);
                params.put("pickUpTime", pickUpTime);
                params.put("arriveTime", returnTime);
                //订单信息
                presenter.createRent(token, carDetail.getId(), params);

                //展示数据
                if (carDetail.getImgs() != null && carDetail.getImgs().size() > 0) {
                    // Only the first image of the car is shown.
                    ImageLoader.loadImage(this, ((ImageVo) carDetail.getImgs().get(0)).getImgUrl(), iv_deposit_car_img);
                }
                if (!TextUtils.isEmpty(carDetail.getPlateNo())) {
                    String plateNo = carDetail.getPlateNo();
                    // Keeps characters 0–2 and the last one, so "AB12345" becomes "AB1***5".
                    // Requires at least six characters.
                    String carPlate = plateNo.substring(0, 3) + "***" + plateNo.substring(plateNo.length() - 1);
                    tv_deposit_car_plate.setText(carPlate);
                }
                tv_deposit_car_name.setText(carDetail.getBrand() + " " + carDetail.getModel());
                // Gearbox "1" is automatic (自动档) and "2" is manual (手动档); an empty or other value
                // falls back to automatic.
                String drive = "自动档";
                if (!TextUtils.isEmpty(carDetail.getGearbox())) {
                    if ("1".equals(carDetail.getGearbox())) {
                        drive = "自动档";
                    } else if ("2".equals(carDetail.getGearbox())) {
                        drive = "手动档";
                    }
                }
                tv_deposit_car_type.setText(carDetail.getDisplacement() + " / " + drive);

            } else {
                showStatusCode(R.string.data_lost);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The token is re-read so that a login finished on another screen takes effect.
        // loadCarInfo then requests createRent only while no order has been created yet.
        SharedPreferences preferences = this.getSharedPreferences("ETrips", MODE_PRIVATE);
        token = preferences.getString("App-Token", "");
        if (TextUtils.isEmpty(orderId)) {
            this.loadCarInfo();
        }
    }
}
