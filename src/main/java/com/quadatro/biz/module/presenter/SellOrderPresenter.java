/*
 * Loads sell orders from getSellOrders using user_id, status and page, and shows them through
 * SellOrderView. Progress is shown during the request, and showLoadError is called after
 * HttpFunc's onError when it fails.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.SellOrderEntity;

public class SellOrderPresenter extends BasePresenter {

    private Context context;
    private SellOrderView view;

    public SellOrderPresenter(Context context, SellOrderView view) {
        this.context = context;
        this.view = view;
    }

    public void loadSellOrders(String user_id, String status, String page) {
        // All three arguments are strings passed through unchecked, so a null or empty status
        // reaches the API unchanged.
        addSubscription(ApiModel.getInstance().getSellOrders(user_id, status, page)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<SellOrderEntity>(context) {
                    @Override
                    public void onNext(SellOrderEntity sellOrderEntity) {
                        super.onNext(sellOrderEntity);
                        view.showSellOrders(sellOrderEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

}
