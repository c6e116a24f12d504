/*
 * Backs a return-order screen. It loads unconfirmed order data and fee settlement, submits a
 * return request or a closing remark, and pays outstanding fees through Alipay or WeChat Pay. Each
 * public method starts one independent Rx request that shows progress on subscribe, dismisses it
 * after termination, and registers its subscription with the base presenter. No call order is
 * enforced here: the caller chooses the sequence, and each result reaches the view through a
 * single ExitOderUnconfirmedView callback. Payment success comes from the SDK helpers, not from
 * the parameter request.
 */
package com.quadatro.biz.module.order.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AlipayOrderParamEntity;
import com.quadatro.biz.entity.FeeSettlementEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.UnconfirmedEntity;
import com.quadatro.biz.entity.WxParamEntity;
import com.quadatro.biz.module.pay.alipay.AliPayHelper;
import com.quadatro.biz.module.pay.wxpay.WxPayHelper;

import rx.Subscription;
import rx.functions.Action0;

public class ExitOderUnconfirmedPresenter extends BasePresenter {
    private ExitOderUnconfirmedView view;
    /**
     * Used for progress, for each HttpFunc subscriber and for toasts raised by the payment
     * callbacks after the request has finished.
     */
    private Context context;

    public ExitOderUnconfirmedPresenter(Context context, ExitOderUnconfirmedView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Forwards the single response to showUnconfirmed. On error the view gets no callback, because
     * only onNext reaches it and error handling is left to the HttpFunc subscriber.
     */
    public void loadUnconfirmed(String userId, String orderId) {

        Subscription sub = ApiModel.getInstance().getUnconfirmed(userId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        handleUnconfirmed((UnconfirmedEntity) o);
                    }

                    public void handleUnconfirmed(UnconfirmedEntity entity) {
                        super.onNext(entity);
                        view.showUnconfirmed(entity);
                    }
                });

        addSubscription(sub);
    }

    /**
     * reason and imgs are forwarded unchecked. The view hears onSubmitSuccess only after a
     * response is delivered, not when the call is issued.
     */
    public void submitExitOrder(String userId, String orderId, String type, String reason, String imgs) {

        // type travels to submitReturn along with reason and imgs; apart from the cast, the
        // NomalEntity result is not inspected here.
        Subscription sub = ApiModel.getInstance().submitReturn(userId, orderId, type, reason, imgs)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NomalEntity) o);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        view.onSubmitSuccess();
                    }
                });

        addSubscription(sub);
    }

    public void submitExitReason(String userId, String orderId, String remark) {
        // The remark goes through finishLeaseOrder, and the view is notified through
        // onReasonSubmitted.
        Subscription sub = ApiModel.getInstance().finishLeaseOrder(userId, orderId, remark)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NomalEntity) o);
                    }

                    // Any delivered NomalEntity counts as success, since none of its fields are
                    // read here before the view is told.
                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        view.onReasonSubmitted();
                    }
                });
        addSubscription(sub);
    }

    /**
     * Fee settlement is keyed by orderId.
     */
    public void loadFeeSettlement(String userId, String orderId) {
        Subscription sub = ApiModel.getInstance().getFeeSettlement(userId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        // A response of any other type would throw ClassCastException inside
                        // onNext instead of reaching showFeeSettlement.
                        handleFeeSettlement((FeeSettlementEntity) o);
                    }

                    public void handleFeeSettlement(FeeSettlementEntity entity) {
                        super.onNext(entity);
                        view.showFeeSettlement(entity);
                    }
                });
        addSubscription(sub);
    }

    /**
     * Requests signed payment parameters for orderId and feeType straight away. Unlike the
     * buy-back flow, no amount is submitted first, so this method sends no amount at all.
     */
    public void payExitOrder(String userId, final String payType, String orderId,  String feeType) {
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
                        // A payType other than "alipay" or "wxpay" falls through silently; the
                        // parameters are discarded and no payment starts.
                        switch (payType) {
                            case "alipay":
                                // The same sign_data field is passed raw to Alipay but parsed as
                                // JSON on the WeChat path.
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
     * The WeChat helper is a shared singleton obtained with getInstance, while Alipay gets a new
     * helper on each call.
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
                // Only "bad" and "fail" show a toast; other messages produce no feedback and no
                // view call.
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
        // context is passed into the helper, and it is the same one the toasts below use.
        new AliPayHelper().pay(context, orderParams, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                view.onPaySuccess();
            }

            @Override
            public void onFailure(String resultStatus) {

                // Listed status codes each get a toast, and unlisted ones show nothing.
                // onPaySuccess is reached only through onSuccess.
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
