/*
 * Loads capital details for a numeric user id and passes the whole CapitalnEntity to CapitalnView;
 * a progress dialog is shown on subscribe and dismissed once the request completes or fails.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CapitalnEntity;

public class CapitalnPresenter extends BasePresenter {
    private Context context;
    private CapitalnView view;

    public CapitalnPresenter(Context context, CapitalnView view) {
        this.context = context;
        this.view = view;
    }

    public void loadCapitalInfo(int userId) {
        addSubscription(ApiModel.getInstance().getCapitalDetail(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<CapitalnEntity>(context) {
                    @Override
                    public void onNext(CapitalnEntity capitalnEntity) {
                        // HttpFunc's own onNext runs first, then the view receives the entity
                        // unchanged; on error this class does not call the view.
                        super.onNext(capitalnEntity);
                        view.showCapitalInfo(capitalnEntity);
                    }
                }));
    }

}
