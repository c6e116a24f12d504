/*
 * Fetches a page of deposit detail records for a shop, sending type, page, count and time as
 * given, and passes the response to DepositDetailView under a progress dialog.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DepositDetailEntity;

public class DepositDetailPresenter extends BasePresenter {

    private DepositDetailView view;
    private Context context;

    /**
     * The constructor takes the view before the context, the reverse of the other presenters in
     * this package, so arguments must be passed in this order.
     */
    public DepositDetailPresenter(DepositDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadDepositDetail(String shopId, String type, String page, String count, String time) {
        addSubscription(ApiModel.getInstance().getDepositDetails(shopId, type, page, count, time)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<DepositDetailEntity>(context) {
                    @Override
                    public void onNext(DepositDetailEntity depositDetailEntity) {
                        super.onNext(depositDetailEntity);
                        view.showDepositDetail(depositDetailEntity);
                    }
                }));
    }

}
