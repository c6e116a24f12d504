/*
 * Singleton wrapper around the WeChat open SDK for launching an app payment and relaying its
 * result. register must run first: it creates the IWXAPI and registers the app id, and both pay
 * and the availability check dereference that api. pay saves the callback and sends a PayReq built
 * field by field from a WxParamEntity, or reports failure at once when the installed app is
 * rejected. onResult receives the SDK error code later, reports it to the saved callback and
 * clears it, so each pay call gets at most one result.
 */
package com.quadatro.biz.module.pay.wxpay;

import android.content.Context;

import com.quadatro.biz.entity.WxParamEntity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {

    private IWXAPI api = null;
    private WxPayCallBack callBack;
    private static WxPayHelper instance = null;

    private WxPayHelper() {
    }

    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                if (instance == null) {
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public void register(Context context, String wxAppId) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(wxAppId);
    }

    public void pay(WxParamEntity paramEntity, WxPayCallBack callBack) {
        this.callBack = callBack;
        if (isPayAvailable()) {
            //OK
            PayReq request = new PayReq();
            request.appId = paramEntity.getAppid();
            request.partnerId = paramEntity.getPartnerid();
            request.prepayId = paramEntity.getPrepayid();
            request.packageValue = paramEntity.getPackageX();
            request.nonceStr = paramEntity.getNoncestr();
            request.timeStamp = paramEntity.getTimestamp();
            request.sign = paramEntity.getSign();
            api.sendReq(request);
        } else {
            //bad
            callBack.onFailure("bad");
        }
    }

    public void onResult(int errorCode){
        // A repeated result, or one arriving with no pending pay, is ignored here.
        if (callBack == null){
            return;
        }
        if (errorCode == BaseResp.ErrCode.ERR_OK) {
            callBack.onSuccess();
        }else if (errorCode == BaseResp.ErrCode.ERR_COMM){
            callBack.onFailure("fail");
        }else if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            callBack.onCancel();
        }
        // Codes other than the three handled ones notify nobody but still end the pending payment.
        callBack = null;
    }



    public IWXAPI getApi() {
        return api;
    }

    private boolean isPayAvailable() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }

    public interface WxPayCallBack {
        void onSuccess();

        void onFailure(String desc);

        void onCancel();
    }

}
