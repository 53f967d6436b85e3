/*
 * Screen that pays for one order, using Alipay or WeChat Pay. initView reads the login token from
 * the "ETrips" preferences and the order id and type from the intent, then asks PayPresenter for
 * pay info. showPayInfoData uses that info to compute payAmount. pay() sends the amount, order
 * data and the checked pay type back to the presenter, which answers through showPayReq or
 * showAliPayDtlData. The Alipay call runs on a worker thread, and its result is posted to
 * payHandler, which opens AliPayResultEntryActivity with a result message. onRestart reads the
 * token again and reloads the pay info.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.PayPresenter;
import com.zenrilin.etrips.model.pay.ali.AliPayDtlVo;
import com.zenrilin.etrips.model.pay.info.PayInfoDataVo;
import com.zenrilin.etrips.model.rent.RentDataVo;
import com.zenrilin.etrips.ui.activity.ali.AliPayResultEntryActivity;
import com.zenrilin.etrips.ui.activity.ali.AliPayResult;
import com.zenrilin.etrips.ui.view.PayView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView {

    /**
     * Built on the first showEmpty() call and dismissed by refreshView(); null until then.
     */
    private LoadingDialog loadingDialog;
    /**
     * The what code the Alipay worker thread uses for its result message; payHandler acts only on
     * this code.
     */
    private static final int MSG_ALI_PAY = 1;
    /**
     * Created and registered in initView(). showPayReq() dereferences it, so initView() must run
     * before the presenter delivers a WeChat request.
     */
    private IWXAPI wxApi;
    @BindView(R.id.activity_pay)
    LinearLayout activity_pay;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cb_pay_unionpay)
    CheckBox cb_pay_unionpay;
    @BindView(R.id.cb_pay_alipay)
    CheckBox cb_pay_alipay;
    @BindView(R.id.cb_pay_wechatpay)
    CheckBox cb_pay_wechatpay;

    @BindView(R.id.tv_pay_prepay_amount)
    TextView tv_pay_prepay_amount;
    @BindView(R.id.tv_pay_order_amount)
    TextView tv_pay_order_amount;
    @BindView(R.id.tv_pay_coupons)
    TextView tv_pay_coupons;

    /**
     * Starts at "3", the value the Alipay checkbox listener sets, so Alipay is the choice until
     * another box is checked. WeChat sets "2" and the union checkbox sets "1".
     */
    private String payType = "3";
    private String token;
    private String orderId;
    private String orderType;
    private String prePayAmount;
    private String orderAmount;

    /**
     * Reused for each pay() call and cleared first, so no keys from an earlier attempt leak into a
     * new request.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Stays 0 until showPayInfoData parses both amounts, and pay() refuses to send while it is 0.
     */
    private double payAmount = 0;
    private boolean payPending = false;
    private PopupWindow popupWindow = null;

    /**
     * US symbols force a dot as the decimal separator on any device locale. For example, 12.5
     * becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat amountFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_pay_order_confirm)
    void pay() {
        // The checks run in order. An empty token shows the re-login prompt, then a missing order
        // id or type shows the data-lost message, and only then is the amount checked.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else if (TextUtils.isEmpty(orderType) || TextUtils.isEmpty(orderId)) {
            showStatusCode(R.string.data_lost);
        } else if (payAmount != 0) {
            params.clear();
            params.put("orderId", orderId);
            params.put("orderType", orderType);
            params.put("realAmount", amountFormat.format(payAmount));
            params.put("payType", payType);
            // Only payType "2" (WeChat) and "3" (Alipay) produce a presenter request; for any
            // other value no request is sent, but the preference below is still written.
            if ("2".equals(payType)) {
                presenter.requestWeChatPay(token, params);
            } else if ("3".equals(payType)) {
                presenter.requestAliPay(token, params);
            }
            // Stores "order" under "fragmenttype" in the same "ETrips" preferences file, after the
            // request has been handed to the presenter.
            saveFragmentType();
        } else {
            showMessage("订单金额信息错误");
        }
    }

    private void saveFragmentType() {
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // commit() writes synchronously and returns false when the write fails. On false the
        // value is handed to apply() for one more asynchronous attempt.
        if (!sp.edit().putString("fragmenttype", "order").commit()) {
            sp.edit().putString("fragmenttype", "order").apply();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALI_PAY:
                    // msg.obj is the raw string returned by PayTask.pay. AliPayResult parses it
                    // before the status is read.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    Intent intent = new Intent(PayActivity.this, AliPayResultEntryActivity.class);
                    // "9000" and "8000" each get their own message, and any other status,
                    // including null, gets the failure message. Every branch starts the same
                    // result activity with the text in the "result" extra.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("result", "支付成功");
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        intent.putExtra("result", "支付结果确认中");
                        startActivity(intent);
                    } else {
                        intent.putExtra("result", "支付失败");
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new PayPresenter(this, this);
        // start() is called right after construction, before initView() can call loadPayInfo().
        presenter.start();
    }

    @Override
    public void showStatusCode(int resId) {
        Snackbar.make(activity_pay, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_pay, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Stays on screen until it is dismissed or its action is tapped; the action asks the
        // presenter to open login. Every empty-token path leads here.
        Snackbar.make(activity_pay, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // When the dialog does not exist yet it is only created through createLoadingDialog. When
        // it exists but is hidden, it is shown again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRentData(RentDataVo rentData) {

    }

    @Override
    public void showPayInfoData(PayInfoDataVo payInfoData) {
        if (payInfoData != null) {
            prePayAmount = payInfoData.getPrePayAmount();
            orderAmount = payInfoData.getOrderAmount();
            // The prepay figure is shown exactly as received, without amountFormat.
            tv_pay_prepay_amount.setText("¥ " + prePayAmount);
            if (!TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(prePayAmount)) {
                // Example: an order of "100.00" with a prepay of "30.00" gives 70.0, shown as "¥
                // 70.00". An order of "20" with a prepay of "30" gives -10, which falls back to
                // 30.0. Non-numeric text makes parseDouble throw NumberFormatException.
                payAmount = Double.parseDouble(orderAmount) - Double.parseDouble(prePayAmount);
                if (payAmount <= 0) {
                    payAmount = Double.parseDouble(prePayAmount);
                }
                tv_pay_order_amount.setText("¥ " + amountFormat.format(payAmount));
            }
        }
    }

    @Override
    public void showPayReq(PayReq req) {
        // Hands the presenter-built request to the WeChat SDK client created in initView().
        wxApi.sendReq(req);
    }

    @Override
    public void showAliPayDtlData(final AliPayDtlVo dtlVo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread rather than
        // the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(dtlVo.getParam(), true);
                Message msg = new Message();
                msg.what = MSG_ALI_PAY;
                msg.obj = result;
                // The message carries the result string back to the main thread, where payHandler
                // reads it.
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.pay_order);

        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        token = sp.getString("App-Token", "");
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("title");

        // The same app id string is passed both to create the client and to register it.
        wxApi = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The three listeners make the boxes act as one choice: checking a box sets payType and
        // unchecks the other two. Unchecking fires with isChecked false and changes nothing, so
        // payType keeps the last checked choice even if every box is unchecked.
        cb_pay_wechatpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "2";
                    cb_pay_alipay.setChecked(false);
                    cb_pay_unionpay.setChecked(false);
                }
            }
        });
        cb_pay_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    payType = "3";
                    cb_pay_wechatpay.setChecked(false);
                    cb_pay_unionpay.setChecked(false);
                }
            }
        });
        cb_pay_unionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    payType = "1";
                    cb_pay_wechatpay.setChecked(false);
                    cb_pay_alipay.setChecked(false);
                }
            }
        });

        // When the id or title extra is missing, the Snackbar is shown and the activity finishes
        // 500 ms later, so the message is briefly visible first.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderType)) {
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            presenter.loadPayInfo(token, orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the superclass teardown.
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // Read again because the user may have signed in from the login screen that hideLoading's
        // action opens while this activity was stopped.
        token = sp.getString("App-Token", "");
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else if (TextUtils.isEmpty(orderId)) {
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            // Reloads the pay info so the shown amounts and payAmount are refreshed when the
            // screen comes back.
            presenter.loadPayInfo(token, orderId);
        }
    }
}
