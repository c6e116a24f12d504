/*
 * Fetches a filtered, paged rent-bill list and passes it to RentBillFilterView. filterRentBills
 * forwards all eight string arguments to ApiModel.getFilteredRentBills and shows progress while
 * the request runs. A response goes to showRentBills, and a failure calls showLoadError after
 * HttpFunc's own onError.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.RentBillEntity;

public class RentBillFilterPresenter extends BasePresenter {

    private Context context;
    private RentBillFilterView view;

    public RentBillFilterPresenter(Context context, RentBillFilterView view) {
        this.context = context;
        this.view = view;
    }

    public void filterRentBills(String user_id, String status, String typeKey, String typeVal, String page, String count, String mode, String biz_id) {
        // The subscription is handed to BasePresenter.addSubscription. Progress is shown on
        // subscribe and dismissed after the stream terminates, whether it completed or failed.
        addSubscription(ApiModel.getInstance().getFilteredRentBills(user_id, status, typeKey, typeVal, page, count, mode, biz_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RentBillEntity>(context) {
                    @Override
                    public void onNext(RentBillEntity rentBillEntity) {
                        super.onNext(rentBillEntity);
                        view.showRentBills(rentBillEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

}
