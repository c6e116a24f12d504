/*
 * Lists commission records of a given type page by page and submits a single record id to
 * removeWallet, reporting both through CommissionWithoutView. Each request is handed to
 * addSubscription and shows a progress dialog until it terminates.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CommissionWithoutEntity;
import com.quadatro.biz.entity.NomalEntity;

public class CommissionWithoutPresenter extends BasePresenter {
    /**
     * Set once in the constructor and used by every request and callback.
     */
    private Context context;
    private CommissionWithoutView view;

    public CommissionWithoutPresenter(Context context, CommissionWithoutView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The type, paging values and user id are forwarded without validation.
     */
    public void loadCommissionWithout(String userId, String type, String page, String count) {
        addSubscription(ApiModel.getInstance().getWithoutCommissions(userId, type, page, count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<CommissionWithoutEntity>(context) {
                    @Override
                    public void onNext(CommissionWithoutEntity commissionWithoutEntity) {
                        super.onNext(commissionWithoutEntity);
                        view.showCommissionWithout(commissionWithoutEntity);
                    }
                }));
    }

    public void submitCommissionWithout(String userId, String id) {
        // No check is made on id; an empty or null id is sent as is.
        addSubscription(ApiModel.getInstance().removeWallet(userId, id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        // The id passed in is echoed to the view so the screen can tell which
                        // record the successful call was for, since the NomalEntity response is
                        // not inspected.
                        view.showCommissionWithoutResult(id);
                    }
                }));
    }

}
