/*
 * Starts an Alipay payment with an order string from the server and turns the SDK's result status
 * into a success flag and a user-facing message. pay runs the blocking PayTask call on a new
 * thread, wraps the returned map in AliPayResult to pick out the status, and maps known codes to
 * fixed messages. The callback therefore runs on that background thread, not the UI thread, so
 * callers that touch views must switch threads themselves.
 */
package com.quarania.kscecs.pub;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPay {

    @FunctionalInterface
    public interface AliPayCallback {
        /**
         * 支付结果
         *
         * @param result 结果
         * @param msg    结果消息
         */
        void aliPayResult(boolean result, String msg);

         /* 支付结果码含义：
          9000	订单支付成功
          8000	正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
          4000	订单支付失败
          5000	重复请求
          6001	用户中途取消
          6002	网络连接出错
          6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
          其它		其它支付错误
         */
    }

    /**
     * 支付请求
     *
     * @param activity     活动
     * @param payInfo      支付信息(服务器返回)
     * @param aliPayResult 支付结果
     */
    public static void pay(Activity activity, final String payInfo, AliPayCallback aliPayResult) {
        // payV2 blocks until the payment flow ends, which is why this work runs on its own thread
        // instead of the caller's.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payInfo, true);
            AliPayResult payResult = new AliPayResult(result);
            String resultStatus = payResult.getResultStatus();

            // The null check comes after payment, so a null callback still performs the payment
            // and only discards its result.
            if (aliPayResult == null) return;
            // Only status 9000 yields true; any status not listed falls to the default with a
            // generic failure message.
            switch (resultStatus) {
                case "9000":
                    aliPayResult.aliPayResult(true, "");
                    break;
                case "6001":
                    aliPayResult.aliPayResult(false, "用户中途取消");
                    break;
                case "6002":
                    aliPayResult.aliPayResult(false, "网络连接出错");
                    break;
                case "8000":
                    aliPayResult.aliPayResult(false, "支付正在处理中，请稍候查询订单");
                    break;
                case "6004":
                    aliPayResult.aliPayResult(false, "支付结果未知，请稍候查询订单");
                    break;
                case "4000":
                    aliPayResult.aliPayResult(false, "订单支付失败");
                    break;
                case "5000":
                    aliPayResult.aliPayResult(false, "重复的支付请求");
                    break;
                default:
                    aliPayResult.aliPayResult(false, "支付失败");
                    break;
            }
        };
        new Thread(payRunnable).start();
    }

    private static class AliPayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(Map<String, String> rawResult) {
            // Copies only the resultStatus, result and memo entries; other keys are ignored, and a
            // null map leaves all three null.
            if (rawResult == null) return;
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        /**
         * Joins the three values into one line for logging.
         */
        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
