/*
 * Pulls the resultStatus and result values out of an Alipay result string when the object is
 * constructed. Other keys such as memo are read but dropped. An empty or null string leaves both
 * fields null.
 */
package com.zenrilin.etrips.ui.activity.ali;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..}。
 * 构造时即解析，返回值为null时各项都为null（按支付失败处理）。
 */
public class AliPayResult {
    private String rawResult;
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * 解析结果字符串，可重复调用
     */
    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splitting on "};" removes every item's closing brace except the last one. For example,
        // "resultStatus={9000};memo={};result={x}" gives "resultStatus={9000", "memo={" and
        // "result={x}".
        String[] params = rawResult.split("\\};");
        for (int i = 0; i < params.length; i++) {
            // Pieces without "={" are skipped. The value is everything after the first "={", so it
            // may itself contain braces.
            int start = params[i].indexOf("={");
            if (start < 0) {
                continue;
            }
            String key = params[i].substring(0, start).trim();
            String value = params[i].substring(start + 2);
            // 最后一项还带着结尾的"}"
            if (i == params.length - 1 && value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    /**
     * 状态码：9000支付成功，8000支付结果确认中，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
