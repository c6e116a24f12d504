/*
 * Runs an Alipay payment on a background thread and reports the outcome to a caller-supplied
 * callback on the thread that built the helper. pay stores the callback in a static field, calls
 * the blocking PayTask.payV2 off the calling thread, and posts the raw result map to AliPayHandler
 * as message 1000. The handler wraps the map in PayResult, maps its status string to onSuccess,
 * onCancel or onFailure, then clears the callback. Because the callback field is static, every
 * helper shares it, so a second pay before the first result arrives replaces the first caller's
 * callback.
 */
package com.quadatro.biz.module.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayHelper {
    private AliPayHandler handler;
    private static AliPayCallBack callBack;
    public AliPayHelper(){
        // Handler's no-argument constructor binds to the current thread's Looper, so the helper
        // must be built on a thread that has one, and the callback then runs on that thread.
        handler = new AliPayHandler(this);
    }

    public void pay(final Context context, final String signOrder, final AliPayCallBack callback) {
        callBack = callback;
        Runnable payRunnable = () -> {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException inside the worker thread.
            PayTask alipay = new PayTask((Activity) context);
            Map<String, String> result = alipay.payV2(signOrder, true);
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = result;
            handler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public interface AliPayCallBack {
        void onSuccess();

        void onFailure(String desc);

        void onCancel();
    }


    private static class AliPayHandler extends Handler {

        private final WeakReference<AliPayHelper> helperWeakReference;

        private AliPayHandler(AliPayHelper helper) {
            helperWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            AliPayHelper helper = helperWeakReference.get();
            // If the helper has been collected, the message is dropped and the static callback
            // stays set.
            if (helper == null){
                return;
            }
            if (msg.what == 1000) {
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = result.getResultStatus();
                // An unlisted status notifies nobody, yet the callback is still cleared below.
                switch (resultStatus) {
                    case "9000":
                        callBack.onSuccess();
                        break;
                    case "6001":
                        callBack.onCancel();
                        break;
                    case "6002":
                        callBack.onFailure(resultStatus);
                        break;
                    case "4000":
                        callBack.onFailure(resultStatus);
                        break;
                    case "8000":
                        callBack.onFailure(resultStatus);
                        break;
                    case "5000":
                        callBack.onFailure(resultStatus);
                        break;
                    case "6004":
                        callBack.onFailure(resultStatus);
                        break;
                    case "6005":
                        callBack.onFailure(resultStatus);
                        break;
                    default:
                        break;
                }
            }

            helper.handler.removeMessages(1000);
            callBack = null;
        }
    }
}
