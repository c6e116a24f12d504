/*
 * Loads the product list through ApiModel.getProductList and shows it through
 * SelectTypeView.showTypes, with progress shown during the request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ProductEntity;

public class SelectTypePresenter extends BasePresenter {

    private Context context;
    private SelectTypeView view;

    public SelectTypePresenter(Context context, SelectTypeView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Takes no arguments, so each call requests the same full list.
     */
    public void loadTypes() {
        addSubscription(ApiModel.getInstance().getProductList()
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<ProductEntity>(context) {
                    // There is no onError override, so a failed request is handled only by
                    // HttpFunc and the view is not told.
                    @Override
                    public void onNext(ProductEntity productEntity) {
                        super.onNext(productEntity);
                        view.showTypes(productEntity);
                    }
                })
        );
    }

}
