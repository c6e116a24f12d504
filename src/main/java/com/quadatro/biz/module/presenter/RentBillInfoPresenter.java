/*
 * Loads one rent bill's details by user id and lease statement id and passes them to
 * RentBillInfoView.showRentBillInfo. A progress indicator is shown for the length of the request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.RentBillInfoEntity;

public class RentBillInfoPresenter extends BasePresenter {

    private Context context;
    private RentBillInfoView view;

    public RentBillInfoPresenter(Context context, RentBillInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRentBillInfo(String userId, String leaseStatementId) {
        addSubscription(ApiModel.getInstance().getRentBillInfo(userId, leaseStatementId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RentBillInfoEntity>(context) {
                    // Only onNext is overridden, so a failed request gets HttpFunc's default
                    // handling and the view receives no callback.
                    @Override
                    public void onNext(RentBillInfoEntity rentBillInfoEntity) {
                        super.onNext(rentBillInfoEntity);
                        view.showRentBillInfo(rentBillInfoEntity);
                    }
                })
        );
    }

}
