/*
 * Loads one page of discounts and passes it to DiscountListView, with BasePresenter's progress
 * indicator shown while the request runs. Unlike a success-only presenter, a failed request also
 * reaches the view through onLoadError, after HttpFunc's own error handling.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DiscountEntity;

import rx.Subscription;
import rx.functions.Action0;

public class DiscountListPresenter extends BasePresenter {
    private Context context;
    private DiscountListView view;

    /**
     * The context serves the progress indicator and HttpFunc; the view receives both the success
     * and the failure callbacks.
     */
    public DiscountListPresenter(Context context, DiscountListView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * No argument is checked here; all five go to getDiscounts unchanged.
     */
    public void loadDiscounts(String userId,String discountId,String isUsed,String currentPage,String count){
        Subscription rxSubscription = ApiModel.getInstance().getDiscounts(userId, discountId,isUsed,currentPage,count)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onDiscountsLoaded((DiscountEntity) entity);
                    }

                    public void onDiscountsLoaded(DiscountEntity entity) {
                        super.onNext(entity);
                        // The whole DiscountEntity is forwarded; any paging decisions are left to
                        // the view.
                        view.showDiscounts(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpFunc's error handling runs first; the view then learns of the
                        // failure, with no detail from the Throwable passed on.
                        super.onError(e);
                        view.onLoadError();
                    }
                });

        addSubscription(rxSubscription);
    }
}
