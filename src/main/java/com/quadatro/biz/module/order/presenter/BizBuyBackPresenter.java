/*
 * Drives a buy-back screen: it loads the lease order and the largest buy-back amount for the view,
 * then submits an entered amount and hands off to Alipay or WeChat Pay. Each request is one Rx
 * chain that shows progress when subscribed, dismisses it after the chain terminates, and is
 * registered through addSubscription from BasePresenter. Loaded data returns through
 * BizBuyBackView callbacks. Payment success comes later from the SDK helper's callback, not from
 * the server response, while failures and cancellations only raise toasts.
 */
package com.quadatro.biz.module.order.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AlipayOrderParamEntity;
import com.quadatro.biz.entity.MaxBuyBackEntity;
import com.quadatro.biz.entity.WxParamEntity;
import com.quadatro.biz.module.pay.alipay.AliPayHelper;
import com.quadatro.biz.module.pay.wxpay.WxPayHelper;
import com.quadatro.biz.util.ToastUtils;

import rx.Subscription;

public class BizBuyBackPresenter extends BasePresenter {
    /**
     * Kept for showProgress, for each HttpFunc subscriber and for the toasts raised inside the
     * payment callbacks, which can fire well after the request chain has ended.
     */
    private Context context;
    private BizBuyBackView view;

    public BizBuyBackPresenter(Context context, BizBuyBackView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Chains two requests under one progress indicator. The lease order info goes to the view
     * through doOnNext, and only then is the max buy-back fetched. The lease result itself is
     * dropped, so userId, productId, orderId and type alone key the second call. If the first
     * request fails, flatMap never runs and neither view method is called.
     */
    public void loadMaxBuyBack(String userId, String productId, String orderId, String type) {
        Subscription sub = ApiModel.getInstance().getLeaseOrderInfo(userId, orderId)
            .doOnNext(model -> view.showLeaseOrderInfo(model))
            .flatMap(leaseOrderInfoEntity -> ApiModel.getInstance().getMaxBuyBack(userId, productId, orderId, type))
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc(context) {
                @Override
                public void onNext(Object o) {
                    // The cast relies on flatMap replacing the lease entity, so the only item
                    // reaching this subscriber is the MaxBuyBackEntity.
                    handleMaxBuyBack((MaxBuyBackEntity) o);
                }

                public void handleMaxBuyBack(MaxBuyBackEntity entity) {
                    // HttpFunc's own onNext runs on the entity before the view sees it.
                    super.onNext(entity);
                    view.showMaxBuyBack(entity);
                }
            });
        addSubscription(sub);
    }

    /**
     * A null or empty amount stops here with a toast and sends no request. Any other text,
     * including non-numeric input, is sent as is. payType is final because the subscriber's switch
     * reads it only after the parameters arrive.
     */
    public void submitBuyBackPayment(String userId, String amount, String orderId, String type, String productHandle, final String payType, String feeType) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(context, "请输入回购金额");
            return;
        }
        // The submit response body is never read. Its arrival only triggers the payment parameter
        // request for orderId and feeType.
        Subscription sub = ApiModel.getInstance().submitBizAmount(userId, amount, orderId, type, productHandle)
            .flatMap(entity -> ApiModel.getInstance().getAlipayOrderParam(userId, payType, orderId, feeType))
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc(context) {
                @Override
                public void onNext(Object o) {
                    handlePayParam((AlipayOrderParamEntity) o);
                }

                public void handlePayParam(AlipayOrderParamEntity entity) {
                    super.onNext(entity);
                    // payType picks the helper. Any value other than "alipay" or "wxpay" drops the
                    // parameters, so nothing further happens and onPaySuccess is never reached.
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

    /**
     * Here sign_data is parsed as JSON into WxParamEntity, whereas the Alipay path passes the same
     * field along as an unparsed string.
     */
    private void startWxPay(String signData) {
        WxParamEntity paramEntity = new Gson().fromJson(signData, WxParamEntity.class);
        WxPayHelper.getInstance().pay(paramEntity, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                view.onPaySuccess();
            }

            @Override
            public void onFailure(String message) {
                // Only "bad" and "fail" produce a toast; any other failure message is ignored
                // without feedback.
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

    /**
     * A fresh AliPayHelper is built for each payment, while WeChat goes through a shared
     * singleton. The sign data string is handed over unchanged as the order parameters.
     */
    private void startAliPay(String orderParams) {
        new AliPayHelper().pay(context, orderParams, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                view.onPaySuccess();
            }

            @Override
            public void onFailure(String resultStatus) {

                // Each listed result status maps to its own short toast, and a status outside this
                // list shows nothing. No branch here calls the view, so only onSuccess reports
                // payment.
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
