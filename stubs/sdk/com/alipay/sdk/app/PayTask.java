// Stand-in for the Alipay SDK's PayTask. Paying needs the Alipay app and Alipay's servers, so
// every payment answers unpaid: status 6001, the user left the payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
