/*
 * Loads the delivery detail for one order of a shop and passes the response unchanged to
 * DeliverGoodDetailView, with a progress dialog around the request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DeliverGoodDetailEntity;

public class DeliverGoodDetailPresenter extends BasePresenter {
    private Context context;
    private DeliverGoodDetailView view;

    public DeliverGoodDetailPresenter(Context context, DeliverGoodDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * shopId and order_id are sent as given with no validation, and failures are left to HttpFunc,
     * so the view only hears about success.
     */
    public void loadDeliverGoodDetail(String shopId, String order_id) {
        addSubscription(ApiModel.getInstance().getDeliverGoodDetail(shopId, order_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<DeliverGoodDetailEntity>(context) {
                    @Override
                    public void onNext(DeliverGoodDetailEntity deliverGoodDetailEntity) {
                        super.onNext(deliverGoodDetailEntity);
                        view.showDeliverGoodDetail(deliverGoodDetailEntity);
                    }
                }));
    }
}
