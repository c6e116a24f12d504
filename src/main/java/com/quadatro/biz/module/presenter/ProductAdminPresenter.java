/*
 * Loads a page of a shop's product management list, filtered by shelf state and status, and
 * changes a product's shelf status through ApiModel. Results go to a ProductAdminView. Each
 * request shows a progress dialog while active and registers its Subscription with
 * addSubscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ProductAdminEntity;

import rx.Subscription;

public class ProductAdminPresenter extends BasePresenter {

    private Context context;
    private ProductAdminView view;

    public ProductAdminPresenter(Context context, ProductAdminView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加载产品管理列表
     *
     * @param shopId   网点id
     * @param isOffShelf  是否下架
     * @param status   状态
     */
    public void loadAdminProducts(String shopId, String isOffShelf, String status, int pageNum) {
        // shopId, isOffShelf, status and pageNum are forwarded unchanged. A failure calls
        // view.onLoadError after HttpFunc's own handling.
        Subscription subscription = ApiModel.getInstance().getAgentProducts(shopId, isOffShelf, status, pageNum)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<ProductAdminEntity>(context) {
                    @Override
                    public void onNext(ProductAdminEntity entity) {
                        super.onNext(entity);
                        // The whole page entity goes to the view. pageNum is not stored here, so
                        // the caller tracks which page it asked for.
                        view.showProducts(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onLoadError();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 产品上下架
     * @param shopId  网点id
     * @param productId  产品id
     * @param status    状态
     */
    public void updateProductStatus(String shopId,String productId,String status){
        // Uses updateProductShelf, a different ApiModel call from the setProductUpDown used by
        // MyProductPresenter and ProductInfoPresenter.
        Subscription subscription = ApiModel.getInstance().updateProductShelf(shopId,productId,status)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        // On success, the view receives only the productId it sent, not the new
                        // status or the response entity. Errors get no view callback.
                        view.showMessage(productId);
                    }
                });
        addSubscription(subscription);

    }

}
