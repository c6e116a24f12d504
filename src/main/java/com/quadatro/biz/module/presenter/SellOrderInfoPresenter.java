package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.NomalEntity;

/**
 * Loads sell order details and runs close, pay and send actions on them. None of these override
 * onError, so the view learns only of success.
 */
public class SellOrderInfoPresenter extends BasePresenter {

    private Context context;
    private SellOrderInfoView view;

    public SellOrderInfoPresenter(Context context, SellOrderInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches a page from getBuyOrderHistory. The result arrives through showSellOrderInfo.
     */
    public void loadSellOrderInfo(int pageIndex, int pageSize) {
        addSubscription(ApiModel.getInstance().getBuyOrderHistory(pageIndex, pageSize)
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
     * id and type go to confirmBuyOrder as given. onSellOrderClosed fires only when that call
     * succeeds.
     */
    public void closeSellOrder(int id, int type) {
        addSubscription(ApiModel.getInstance().confirmBuyOrder(id, type)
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
     * Null or empty payType shows a short toast and stops before any request. id, key and extra
     * are passed on unchecked.
     */
    public void paySellOrder(String id, String key, String payType, String extra) {
        if (TextUtils.isEmpty(payType)) {
            Toast.makeText(context, "请先选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(ApiModel.getInstance().payOrder(id, key, payType, extra)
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

    public void sendSellOrder(String id, String key) {
        addSubscription(ApiModel.getInstance().rejectOrder(id, key)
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
