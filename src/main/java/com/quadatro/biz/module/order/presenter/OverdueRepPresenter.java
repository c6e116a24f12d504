/*
 * Lists overdue bills page by page and pays a chosen one through Alipay or WeChat Pay.
 * loadOverdueRep and payOverdueRep are independent Rx requests, each wrapped in show-progress and
 * dismiss-after-terminate and registered with the base presenter. The payment parameter response
 * is routed by payType to one of two helpers, and only a helper's success callback tells the view
 * the bill is paid. Failures and cancellations appear only as toasts and never reach the view.
 */
package com.quadatro.biz.module.order.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AlipayOrderParamEntity;
import com.quadatro.biz.entity.OverdueRepEntity;
import com.quadatro.biz.entity.WxParamEntity;
import com.quadatro.biz.module.pay.alipay.AliPayHelper;
import com.quadatro.biz.module.pay.wxpay.WxPayHelper;

import rx.Subscription;

public class OverdueRepPresenter extends BasePresenter {
    private OverdueRepView view;
    /**
     * Needed by HttpFunc, by the progress helpers and by the toasts in the payment callbacks.
     */
    private Context context;

    public OverdueRepPresenter(Context context, OverdueRepView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * page and count are strings passed through unchanged. No paging state is kept here, so the
     * caller must supply the page to load each time.
     */
    public void loadOverdueRep(String userId, String status, String page, String count) {

        // The request is keyed by status, page and count. Progress shows before it runs and
        // is dismissed afterwards.
        Subscription sub = ApiModel.getInstance().getOverdueBills(userId, status, page, count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each response, one page, goes whole to showOverdueRep; a
                        // non-OverdueRepEntity response would throw on this cast.
                        handleOverdueRep((OverdueRepEntity) o);
                    }

                    public void handleOverdueRep(OverdueRepEntity entity) {
                        super.onNext(entity);
                        view.showOverdueRep(entity);
                    }
                });

        addSubscription(sub);
    }

    public void payOverdueRep(String userId, String orderId, final String payType, String feeType) {
        // orderId and feeType select the payment parameters. payType decides which helper
        // receives the signed data.
        Subscription sub = ApiModel.getInstance().getAlipayOrderParam(userId, payType, orderId, feeType)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        handlePayParam((AlipayOrderParamEntity) o);
                    }

                    public void handlePayParam(AlipayOrderParamEntity entity) {
                        super.onNext(entity);
                        // Unmatched payType values discard the parameters with no toast and no
                        // view call.
                        switch (payType) {
                            case "alipay":
                                startAliPay(entity.getData().getSign_data());
                                break;
                            case "wxpay":
                                startWxPay(entity.getData().getSign_data());
                                break;
                        }

                    }
                });

        addSubscription(sub);
    }

    private void startWxPay(String signData) {
        // sign_data is parsed as JSON here, but the Alipay path receives the same field unparsed.
        WxParamEntity paramEntity = new Gson().fromJson(signData, WxParamEntity.class);
        WxPayHelper.getInstance().pay(paramEntity, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                view.onPaySuccess();
            }

            @Override
            public void onFailure(String message) {
                // Only "bad" and "fail" show a toast; any other message passes silently.
                switch (message) {
                    case "bad":
                        Toast.makeText(context, "手机未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case "fail":
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "付款已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startAliPay(String orderParams) {
        // A new AliPayHelper is created per payment and given this presenter's context.
        new AliPayHelper().pay(context, orderParams, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                view.onPaySuccess();
            }

            @Override
            public void onFailure(String resultStatus) {

                // Each listed status gets its own toast, and unlisted statuses show nothing. None
                // of these branches calls onPaySuccess.
                switch (resultStatus) {
                    case "8000":
                        Toast.makeText(context, "支付中", Toast.LENGTH_SHORT).show();
                        break;
                    case "4000":
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        break;

                    case "5000":
                        Toast.makeText(context, "重复请求", Toast.LENGTH_SHORT).show();
                        break;

                    case "6002":
                        Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show();
                        break;

                    case "6004":
                        Toast.makeText(context, "支付结果未知", Toast.LENGTH_SHORT).show();
                        break;

                    case "6005":
                        Toast.makeText(context, "其它错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "付款已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
