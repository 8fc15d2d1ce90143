// Stand-in for the payment SDKs (Alipay / WeChat Pay): no payment app or merchant account here, so a valid order answers unpaid.
package com.pay.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;

public class BillingClient {
    public static final String ALIPAY = "alipay";
    public static final String WX_PAY = "wxpay";
    private static boolean paidForTest;

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }

    /**
     * Test only: valid orders answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Checks the order (plan, price in yuan with at most 2 decimals, way) and answers on the main thread.
     */
    public static void pay(Activity activity, int planId, String price, String payType, PayCallback callback) {
        String way = ALIPAY.equals(payType) ? "支付宝" : WX_PAY.equals(payType) ? "微信支付" : null;
        int cents;
        try {
            cents = new BigDecimal(price).movePointRight(2).intValueExact();
        } catch (RuntimeException e) {
            cents = 0;
        }
        boolean valid = activity != null && planId > 0 && way != null && cents > 0;
        boolean paid = valid && paidForTest;
        String order = valid ? way + " ¥" + BigDecimal.valueOf(cents, 2).toPlainString() : "";
        String message = !valid ? "订单信息有误" : paid ? "支付成功：" + order : "支付未完成：" + order + " 未付款";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid, message));
    }
}
