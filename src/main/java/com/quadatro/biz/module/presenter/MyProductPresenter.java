/*
 * Loads a shop's product lists and switches a product's on-shelf or off-shelf state through
 * ApiModel, then reports each result to a MyProductView. Every method builds one request
 * Observable. It shows a progress dialog when the Observable is subscribed, dismisses it after
 * completion or error, and hands the Subscription to addSubscription from BasePresenter. Responses
 * arrive in HttpFunc subclasses whose overrides call super first, so HttpFunc's own handling runs
 * before the view callback. submitProductAndLoad chains the state change and the list reload, so
 * the list is fetched only after the change emits.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.NomalEntity;

import rx.Subscription;

/**
 * 产品数据加载
 */

public class MyProductPresenter extends BasePresenter {

    /**
     * Passed to showProgress and to each HttpFunc, and kept for the presenter's lifetime.
     */
    private Context context;
    private MyProductView view;

    public MyProductPresenter(Context context, MyProductView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加载我的产品
     */
    public void loadProducts(String userId) {
        // Unlike submitProduct, both load methods override onError and call view.onLoadFailed
        // after HttpFunc's own error handling. On success, the whole entity goes to showProduct.
        Subscription subscription = ApiModel.getInstance().getMyProducts(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showProduct(myProductEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onLoadFailed();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 加载网点下面的产品
     */
    public void loadProductPage(String shopId, String onsale) {
        // Same callbacks as loadProducts, but the list is filtered by shopId and onsale.
        Subscription subscription = ApiModel.getInstance().getProductsOnShelf(shopId, onsale)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showProduct(myProductEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onLoadFailed();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 产品状态改变 ：上下架
     */
    public void submitProduct(String shopId, String productId, String op) {
        Subscription subscription = ApiModel.getInstance().setProductUpDown(shopId, productId, op)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        // On success, the view gets back the productId and op that were sent, not
                        // data read from nomalEntity. Errors reach only HttpFunc's onError, so the
                        // view gets no failure callback.
                        view.showResult(productId, op);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 串行操作：设置状态后，加载产品列表
     *
     * @param op        上下架状态
     */
    public void submitProductAndLoad(String shopId, String productId, String op, String onsale) {
        // flatMap subscribes to getProductsOnShelf only after setProductUpDown emits, so a failed
        // state change skips the reload and its error goes to HttpFunc's onError. The view sees
        // only the reloaded list, through showProduct, and gets no onLoadFailed call here.
        Subscription subscription = ApiModel.getInstance().setProductUpDown(shopId, productId, op)
                .flatMap(submitEntity -> ApiModel.getInstance().getProductsOnShelf(shopId, onsale))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress).subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showProduct(myProductEntity);
                    }

                });
        addSubscription(subscription);
    }

}
