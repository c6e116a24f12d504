/*
 * Runs one order screen's actions against ApiModel: loading order history, confirming an order,
 * paying for it and rejecting it. Each action shows progress while its request runs and reports
 * success through its own SellOrderInfoView callback. None of the four overrides onError, so
 * failures reach the user only through HttpFunc's default handling. Only the pay action checks its
 * input before sending.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.NomalEntity;

public class SellOrderInfoPresenter extends BasePresenter {

    private Context context;
    private SellOrderInfoView view;

    public SellOrderInfoPresenter(Context context, SellOrderInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Calls getBuyOrderHistory with user_id and pageSize as its two arguments and passes the
     * BuyOrderEntity to showSellOrderInfo.
     */
    public void loadSellOrderInfo(int user_id, int pageSize) {
        addSubscription(ApiModel.getInstance().getBuyOrderHistory(user_id, pageSize)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<BuyOrderEntity>(context) {
                    @Override
                    public void onNext(BuyOrderEntity buyOrderEntity) {
                        super.onNext(buyOrderEntity);
                        view.showSellOrderInfo(buyOrderEntity);
                    }
                })
        );
    }

    /**
     * id and order_id go to confirmBuyOrder as given. onSellOrderClosed fires only when that call
     * succeeds.
     */
    public void closeSellOrder(int id, int order_id) {
        // The request is confirmBuyOrder. No reload of the order info follows, so the view has to
        // call loadSellOrderInfo again if it needs current data.
        addSubscription(ApiModel.getInstance().confirmBuyOrder(id, order_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity ne) {
                        super.onNext(ne);
                        view.onSellOrderClosed();
                    }
                })
        );
    }

    /**
     * Null or empty payType shows a short toast and stops before any request. id, order_id and
     * money are passed on unchecked.
     */
    public void paySellOrder(String id, String order_id, String payType, String money) {
        if (TextUtils.isEmpty(payType)) {
            Toast.makeText(context, "请先选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // money travels as a string, so any formatting or decimal rounding is left to the caller
        // and the API.
        addSubscription(ApiModel.getInstance().payOrder(id, order_id, payType, money)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity ne) {
                        super.onNext(ne);
                        view.onSellOrderPaid();
                    }
                })
        );
    }

    /**
     * Sends id and order_id to rejectOrder, and onSellOrderSent fires when a response is
     * delivered. Neither id is validated here.
     */
    public void sendSellOrder(String id, String order_id) {
        addSubscription(ApiModel.getInstance().rejectOrder(id, order_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity ne) {
                        super.onNext(ne);
                        view.onSellOrderSent();
                    }
                })
        );
    }

}
