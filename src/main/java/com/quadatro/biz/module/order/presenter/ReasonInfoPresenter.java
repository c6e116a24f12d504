/*
 * Fetches one reason record by id for userId and hands it to the view. The single Rx request shows
 * progress on subscribe, dismisses it after termination, and is tracked by the base presenter's
 * subscriptions.
 */
package com.quadatro.biz.module.order.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ReasonInfoEntity;

import rx.Subscription;

public class ReasonInfoPresenter extends BasePresenter {
    private ReasonInfoView view;

    private Context context;

    public ReasonInfoPresenter(Context context, ReasonInfoView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * id is forwarded unchanged. If the request fails, showReasonInfo is never called, because
     * only onNext reaches the view.
     */
    public void loadReasonInfo(String userId, String id) {
        Subscription sub = ApiModel.getInstance().getReasonInfo(userId, id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        handleReasonInfo((ReasonInfoEntity) o);
                    }

                    public void handleReasonInfo(ReasonInfoEntity entity) {
                        super.onNext(entity);
                        view.showReasonInfo(entity);
                    }
                });

        addSubscription(sub);
    }


}
