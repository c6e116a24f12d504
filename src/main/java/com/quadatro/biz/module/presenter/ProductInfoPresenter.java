/*
 * Loads a product's details and description, and refreshes the details after a shelf change or a
 * purchase, through ApiModel for a ProductInfoView. loadProductInfo runs both requests together
 * with Observable.merge and routes each result by its runtime type. The other two methods chain
 * the action and the reload with flatMap, so the reload starts only after the action emits. Every
 * flow shows a progress dialog on subscribe, dismisses it after termination and registers its
 * Subscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ProductDescEntity;

import rx.Observable;
import rx.Subscription;

/**
 * 产品详情页面的数据操作类
 */

public class ProductInfoPresenter extends BasePresenter {

    private Context context;
    private ProductInfoView view;

    public ProductInfoPresenter(Context context, ProductInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 同时加载产品详情和产品描述
     */
    public void loadProductInfo(String userId, int product_id) {
        // product_id goes to getProductDesc as an int here, but to getProductById below as a
        // String.
        Observable<ProductDescEntity> observable2 = ApiModel.getInstance().getProductDesc(product_id);

        // merge subscribes to both requests at once, so the two results can arrive in either
        // order. The progress dialog is dismissed only after both complete or either one errors.
        Subscription subscription = Observable.merge(ApiModel.getInstance().getProductById(userId, String.valueOf(product_id)), observable2)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).subscribe(new HttpFunc<Object>(context) {
                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                        // Items of any other type still pass through HttpFunc.onNext but are
                        // ignored here.
                        if (obj instanceof ProductDescEntity) {
                            view.showProductDesc((ProductDescEntity) obj);
                        } else if (obj instanceof MyProductEntity) {
                            view.showMyProduct((MyProductEntity) obj);
                        }
                    }

                });
        addSubscription(subscription);
    }


    /**
     * 改变产品状态后重新加载产品详情
     *
     * @param shopId     网点id
     * @param apparatsId 产品设备id
     */
    public void loadProductDetail(String shopId, String apparatsId, String typeFlag) {
        // doOnNext calls view.showLoading for each reloaded entity just before showMyProduct
        // receives it. A failed shelf change skips the reload and ends in HttpFunc's onError.
        Subscription subscription = ApiModel.getInstance().setProductUpDown(shopId, apparatsId, typeFlag)
                .flatMap(submitEntity -> ApiModel.getInstance().getProductById(shopId, String.valueOf(apparatsId)))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).doOnNext(entity->view.showLoading())
                .subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showMyProduct(myProductEntity);
                    }

                });
        addSubscription(subscription);
    }

    /**
     * 产品购买后重新加载产品详情
     *
     * @param shopId      网点id
     */
    public void loadProductStatus(String shopId, String productId, String count) {
        // Works like loadProductDetail but starts with purchaseProduct, passing count through, and
        // calls view.hideLoading before each showMyProduct. If the purchase fails, no reload is
        // sent and the error ends in HttpFunc's onError.
        Subscription subscription = ApiModel.getInstance().purchaseProduct(shopId,productId, count)
                .flatMap(entity -> ApiModel.getInstance().getProductById(shopId, String.valueOf(productId)))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).doOnNext(entity->view.hideLoading())
                .subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showMyProduct(myProductEntity);
                    }

                });
        addSubscription(subscription);
    }
}
