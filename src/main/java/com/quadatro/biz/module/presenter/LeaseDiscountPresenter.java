/*
 * Loads lease discounts for a user and passes the entity unchanged to a LeaseDiscountView. The
 * request shows progress on subscribe and hides it after termination. It is tracked through
 * addSubscription on BasePresenter.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.LeaseDiscountEntity;

public class LeaseDiscountPresenter extends BasePresenter {
    private LeaseDiscountView view;
    private Context context;

    public LeaseDiscountPresenter(Context context, LeaseDiscountView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * userId is forwarded as given, with no emptiness check here.
     */
    public void loadDiscount(String userId) {
        addSubscription(ApiModel.getInstance().getLeaseDiscounts(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        // The cast assumes getLeaseDiscounts emits a LeaseDiscountEntity.
                        // handleResult then calls HttpFunc's onNext before updating the view.
                        handleResult((LeaseDiscountEntity) entity);
                    }

                    public void handleResult(LeaseDiscountEntity entity) {
                        super.onNext(entity);
                        view.showDiscount(entity);
                    }
                })
        );

    }

}
