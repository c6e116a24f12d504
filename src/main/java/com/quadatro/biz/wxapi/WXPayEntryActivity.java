package com.quadatro.biz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadatro.biz.module.pay.wxpay.WxPayHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The Activity the WeChat app opens with the result of a payment (it must be named
 * <package>.wxapi.WXPayEntryActivity). It hands the result code to WxPayHelper and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    /**
     * An intent the SDK cannot read (or no registered api) reaches no callback, so the screen
     * closes here.
     */
    private void handleWxIntent(Intent intent) {
        if (WxPayHelper.getInstance().getApi() == null
                || !WxPayHelper.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WxPayHelper.getInstance().onResult(resp.errCode);
        finish();
    }
}
