/*
 * Loads one deposit record by user id and record id and shows it through DepositInfoView; progress
 * is shown on subscribe and dismissed after the request completes or fails.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DepositInfoEntity;

public class DepositInfoPresenter extends BasePresenter {
    private Context context;
    private DepositInfoView view;

    public DepositInfoPresenter(Context context, DepositInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void loadDepositInfo(String userId, String id) {
        addSubscription(ApiModel.getInstance().getDepositInfo(userId, id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<DepositInfoEntity>(context) {
                    @Override
                    public void onNext(DepositInfoEntity depositInfoEntity) {
                        // HttpFunc's onNext runs before the view is updated, and errors are not
                        // forwarded to the view.
                        super.onNext(depositInfoEntity);
                        view.showDepositInfo(depositInfoEntity);
                    }
                }));
    }

}
