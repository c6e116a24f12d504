/*
 * Loads the brand list, which needs no arguments, and passes it to SelectBrandView.showBrands
 * while a progress indicator is shown.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.SelectBrandEntity;

public class SelectBrandPresenter extends BasePresenter {

    private Context context;
    private SelectBrandView view;

    public SelectBrandPresenter(Context context, SelectBrandView view) {
        this.context = context;
        this.view = view;
    }

    public void loadBrands() {
        addSubscription(ApiModel.getInstance().getBrands()
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<SelectBrandEntity>(context) {
                    // onError is not overridden, so a failed load leaves the view without a
                    // callback and relies on HttpFunc's default handling.
                    @Override
                    public void onNext(SelectBrandEntity selectBrandEntity) {
                        super.onNext(selectBrandEntity);
                        view.showBrands(selectBrandEntity);
                    }
                })
        );
    }

}
