/*
 * Fetches commission detail records for a user, sending type, page, count and time as given, and
 * hands the response to CommissionDetailView; a progress dialog is shown on subscribe and
 * dismissed after termination.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CommissionDetailEntity;

public class CommissionDetailPresenter extends BasePresenter {
    private Context context;
    private CommissionDetailView view;

    public CommissionDetailPresenter(Context context, CommissionDetailView view) {
        this.context = context;
        this.view = view;
    }

    public void loadCommissionDetail(String userId, String type, String page, String count, String time) {
        addSubscription(ApiModel.getInstance().getCommissionDetails(userId, type, page, count, time)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<CommissionDetailEntity>(context) {
                    @Override
                    public void onNext(CommissionDetailEntity commissionDetailEntity) {
                        // Paging is not tracked here: the caller supplies page and count on each
                        // call, and each response is passed whole to the view.
                        super.onNext(commissionDetailEntity);
                        view.showCommissionDetail(commissionDetailEntity);
                    }
                }));
    }

}
