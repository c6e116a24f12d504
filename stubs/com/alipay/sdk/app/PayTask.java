// Stand-in for the Alipay SDK's PayTask: the served SDK's payV2 needs the Alipay app or Alipay's own hosts
// (which no run may call), and Robolectric cannot load the served class instrumented. No cashier here: the
// order is logged and the answer is the SDK's network error (6002), never paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.d("PayTask", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("memo", "网络连接异常");
        result.put("result", "");
        return result;
    }
}
