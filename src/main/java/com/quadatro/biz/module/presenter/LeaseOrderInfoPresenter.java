/*
 * Loads one lease order's details for a user and order id and passes the entity to a
 * LeaseOrderInfoView. Progress is shown on subscribe and dismissed after the stream ends.
 * BasePresenter keeps the subscription via addSubscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;

public class LeaseOrderInfoPresenter extends BasePresenter {
    private LeaseOrderInfoView view;
    private Context context;

    public LeaseOrderInfoPresenter(Context context, LeaseOrderInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void loadOrderInfo(String userId, String orderId) {
        addSubscription(ApiModel.getInstance().getLeaseOrderInfo(userId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    // Only successful results reach the view. An error goes to HttpFunc, with no
                    // view callback here.
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LeaseOrderInfoEntity) entity);
                    }

                    public void handleResult(LeaseOrderInfoEntity entity) {
                        super.onNext(entity);
                        view.showOrderInfo(entity);
                    }
                })
        );

    }


}
