/*
 * Loads a single commission record by user id and record id and shows it through
 * CommissionInfoView, with a progress dialog for the duration of the request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CommissionInfoEntity;

public class CommissionInfoPresenter extends BasePresenter {
    private Context context;
    private CommissionInfoView view;

    /**
     * The constructor only stores its arguments; no request starts until loadCommissionInfo is
     * called.
     */
    public CommissionInfoPresenter(Context context, CommissionInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void loadCommissionInfo(String userId, String id) {
        addSubscription(ApiModel.getInstance().getCommissionInfo(userId, id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<CommissionInfoEntity>(context) {
                    @Override
                    public void onNext(CommissionInfoEntity commissionInfoEntity) {
                        // HttpFunc's onNext runs before the view update, and errors are not
                        // forwarded to the view here.
                        super.onNext(commissionInfoEntity);
                        view.showCommissionInfo(commissionInfoEntity);
                    }
                }));
    }

}
