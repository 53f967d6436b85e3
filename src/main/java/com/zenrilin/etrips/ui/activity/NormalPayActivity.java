/*
 * Shows the amount due for one order, the wallet balance and the remainder, and starts a WeChat or
 * Alipay payment for it. The order id and type come from the "id" and "title" intent extras. Only
 * type "ZD" makes initView ask the presenter for prepay data, which returns through showPrePayData
 * and fills prePayAmount and walletAmount. confirm reads those fields together with payType and
 * useWallet, which the checkboxes set, and asks the presenter to create the payment. The payment
 * returns as showPayReq for WeChat or as showAliPayDtlData for Alipay, whose call runs on a worker
 * thread and reports back through payHandler.
 */
package com.zenrilin.etrips.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zenrilin.etrips.model.pay.ali.AliPayDtlVo;
import com.zenrilin.etrips.model.pay.prepay.PrePayDataVo;
import com.zenrilin.etrips.presenter.PayPresenter2;
import com.zenrilin.etrips.ui.activity.ali.AliPayResult;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;
import com.zenrilin.etrips.ui.view.PrePayView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 普通支付界面
 */
public class NormalPayActivity extends BaseActivity<PayPresenter2> implements PrePayView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.activity_normal_pay)
    LinearLayout activity_normal_pay;

    @BindView(R.id.cb_normal_pay_unionpay)
    CheckBox cb_normal_pay_unionpay;
    @BindView(R.id.cb_normal_pay_alipay)
    CheckBox cb_normal_pay_alipay;
    @BindView(R.id.cb_normal_pay_wechatpay)
    CheckBox cb_normal_pay_wechatpay;
    @BindView(R.id.cb_normal_wallet)
    CheckBox cb_normal_wallet;

    @BindView(R.id.tv_normal_pay_amount)
    TextView tv_normal_pay_amount;
    @BindView(R.id.tv_normal_wallet_amount)
    TextView tv_normal_wallet_amount;
    @BindView(R.id.tv_normal_real_amount)
    TextView tv_normal_real_amount;

    private String appToken;
    private String orderId;
    private String orderType;
    private String prePayAmount;
    private String walletAmount;

    /**
     * Starts as "3", the value the Alipay checkbox sets; the WeChat checkbox sets "2" and
     * cb_normal_pay_unionpay sets "1". It changes only when a box is checked, so unchecking keeps
     * the last choice.
     */
    private String payType = "3";
    private Map<String, String> params = new HashMap<>();

    /**
     * Starts true and is overwritten by the wallet checkbox. confirm uses it to decide whether
     * walletAmount is deducted.
     */
    private boolean useWallet = true;

    private LoadingDialog loadingDialog;

    private IWXAPI wxApi; //微信注册及支付相关

    /**
     * The message.what value the worker thread uses to tag an Alipay result.
     */
    private static final int MSG_ALIPAY_RESULT = 1; // 支付宝支付回调结果序号
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    // msg.obj is the raw string returned by PayTask.pay on the worker thread.
                    AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
                    aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    Intent intent = new Intent(NormalPayActivity.this, AliPayResultEntryActivity.class);
                    // Every branch opens the same result screen, and only the "result" text
                    // differs. "9000" and "8000" each get their own text, while any other status,
                    // including null, gets the failure text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        intent.putExtra("result", "支付成功");
                        startActivity(intent);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //支付结果确认中
                        intent.putExtra("result", "支付结果确认中");
                        startActivity(intent);

                    } else {
                        //支付失败
                        intent.putExtra("result", "支付失败");
                        startActivity(intent);

                    }
                    break;
            }
        }
    };

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_normal_pay_confirm)
    void confirm() {
        // Checks run in order: a missing token shows the login prompt, then any missing order
        // field shows data_lost. prePayAmount is only set in showPrePayData, so a confirm before
        // the prepay data arrives stops here.
        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderType) || TextUtils.isEmpty(prePayAmount)) {
            showStatusCode(R.string.data_lost);
        } else {
            // 设置数据
            params.clear();
            params.put("orderId", orderId);
            params.put("orderType", orderType);
            // With the wallet on and walletAmount present, realAmount is prePayAmount minus
            // walletAmount, computed with BigDecimal. For example, "100" and "30" give "70.0"
            // through String.valueOf(double). Otherwise the full prePayAmount is sent. Text that
            // is not numeric makes parseDouble throw NumberFormatException.
            if (useWallet) {
                if (!TextUtils.isEmpty(walletAmount)) {
                    params.put("walletAmount", walletAmount);
                    double realAmount = subtractAmount(prePayAmount, walletAmount);
                    params.put("realAmount", String.valueOf(realAmount));
                } else {
                    params.put("realAmount", String.valueOf(prePayAmount));
                }
            } else {
                params.put("realAmount", String.valueOf(prePayAmount));
            }
            // The same payType value picks the presenter call below: "2" goes to createWeChatPay
            // and "3" goes to createAliPay.
            params.put("payType", payType);
            // 支付
            if ("2".equals(payType)) {
                presenter.createWeChatPay(appToken, params);
            } else if ("3".equals(payType)) {
                presenter.createAliPay(appToken, params);
            }

            // The preference is written right after the create call is issued, before any payment
            // result is known.
            saveFragmentType();
        }

    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so "0.3" minus "0.1" gives 0.2 rather than
     * the 0.19999999999999998 of plain double subtraction. The result is converted back to double.
     */
    private double subtractAmount(String minuend, String subtrahend) {
        return BigDecimal.valueOf(Double.parseDouble(minuend))
                .subtract(BigDecimal.valueOf(Double.parseDouble(subtrahend))).doubleValue();
    }

    // 支付完成跳转文件类型记录
    private void saveFragmentType() {
        // This is the same "ETrips" preference file that holds App-Token.
        SharedPreferences preferences = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // commit writes synchronously and returns false when the write fails. On failure the
        // value is written once more asynchronously.
        boolean isOK = preferences.edit().putString("fragmenttype", "order").commit();
        if(isOK == false){
            preferences.edit().putString("fragmenttype", "order").apply();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_pay;
    }

    @Override
    protected void initPresenter() {
        presenter = new PayPresenter2(this, this);
        presenter.start();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.pay_center);

        SharedPreferences preferences = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = preferences.getString("App-Token", "");

        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("title");

        // The same app id string is used to create the API object and to register it. wxApi later
        // sends the PayReq in showPayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The three pay checkboxes act as one choice: checking one sets payType and unchecks the
        // other two. Their listeners then receive false and change nothing, so no loop arises.
        cb_normal_pay_wechatpay.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "2";
                    cb_normal_pay_alipay.setChecked(false);
                    cb_normal_pay_unionpay.setChecked(false);
                }
            }
        });
        cb_normal_pay_alipay.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "3";
                    cb_normal_pay_wechatpay.setChecked(false);
                    cb_normal_pay_unionpay.setChecked(false);
                }
            }
        });
        cb_normal_pay_unionpay.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "1";
                    cb_normal_pay_wechatpay.setChecked(false);
                    cb_normal_pay_alipay.setChecked(false);
                }
            }
        });

        cb_normal_wallet.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useWallet = isChecked;
                if (useWallet) {
                    // With the wallet on but either amount missing, the remainder label keeps its
                    // current text.
                    if (!TextUtils.isEmpty(prePayAmount) && !TextUtils.isEmpty(walletAmount)) {
                        double realAmount = subtractAmount(prePayAmount, walletAmount);
                        tv_normal_real_amount.setText("¥ " + String.valueOf(realAmount));
                    }
                } else {
                    // Turning the wallet off shows the full amount due as the remainder.
                    tv_normal_real_amount.setText("¥ " + prePayAmount);
                }
            }
        });


        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else if (TextUtils.isEmpty(orderId)) {
            showStatusCode(R.string.data_lost);
        } else {
            // Only order type "ZD" leads to a prepay request. For any other type the amount fields
            // stay empty and confirm reports data_lost.
            if (!TextUtils.isEmpty(orderType) && "ZD".equals(orderType)) {
                presenter.createPrepay(appToken, orderId);
            }
        }
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_normal_pay, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_normal_pay, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite relogin prompt whose action calls presenter.goLogin.
        Snackbar.make(activity_normal_pay, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goLogin();

                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // A dialog that exists but is hidden is shown again. When none exists, a new one is made
        // through LoadingDialog.createLoadingDialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses only a dialog that is showing, so a call with no dialog or a hidden one does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPrePayData(PrePayDataVo payDataVo) {
        // 显示应支付金额与钱包可用余额
        prePayAmount = payDataVo.getPrePayAmount();
        tv_normal_pay_amount.setText("¥ " + prePayAmount);
        walletAmount = payDataVo.getWalletAmount();
        // An empty wallet amount is shown as "¥ 0", but walletAmount itself stays empty. The
        // remainder label is then not set, and confirm sends the whole prePayAmount.
        if (!TextUtils.isEmpty(walletAmount)) {
            tv_normal_wallet_amount.setText("¥ " + walletAmount);
        } else {
            tv_normal_wallet_amount.setText("¥ 0");
        }
        // 显示剩余支付金额
        if (!TextUtils.isEmpty(prePayAmount) && !TextUtils.isEmpty(walletAmount)) {
            // For example, "120.5" due and "20" in the wallet shows "¥ 100.5".
            double realAmount = subtractAmount(prePayAmount, walletAmount);
            tv_normal_real_amount.setText("¥ " + String.valueOf(realAmount));
        }

    }

    @Override
    public void showPayReq(PayReq req) {
        // 发起微信app拉起申请
        wxApi.sendReq(req);
    }

    @Override
    public void showAliPayDtlData(final AliPayDtlVo dtlVo) {
        // 支付宝支付新开线程实现
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on the new
                // thread started below.
                PayTask alipay = new PayTask(NormalPayActivity.this);
                String result = alipay.pay(dtlVo.getParam(), true);

                // The result is handed to payHandler instead of being used here, so the result
                // screen is started from the UI thread.
                Message message = new Message();
                message.what = MSG_ALIPAY_RESULT;
                message.obj = result;
                payHandler.sendMessage(message);
            }
        };
        new Thread(payRunnable).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
