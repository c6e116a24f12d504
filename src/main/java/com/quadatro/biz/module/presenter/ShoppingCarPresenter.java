/*
 * Sends cart requests for one user and passes each result to a ShoppingCarView. loadCart fetches
 * the cart, changeCartQuantity calls removeCartItem on the API for one product, and removeCartItem
 * here posts a JSON string through updateStoreInfo. Every request shows progress when it
 * subscribes and hides it after it ends. Only successes reach the view; errors stay with HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;

/**
 * Description：购物车
 */

public class ShoppingCarPresenter extends BasePresenter {

    /**
     * context backs the progress dialog and HttpFunc; view receives each successful result.
     */
    private Context context;
    private ShoppingCarView view;

    public ShoppingCarPresenter(Context context, ShoppingCarView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The whole ShoppingCarEntity goes to showCart without any filtering.
     */
    public void loadCart(int user_id) {
        addSubscription(ApiModel.getInstance().getShoppingCart(user_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // A response of any other type fails at this cast before showCart is
                        // called.
                        ShoppingCarEntity carEntity = (ShoppingCarEntity) o;
                        view.showCart(carEntity);
                    }
                })
        );
    }

    /**
     * The view gets back the product_id that was sent, not a value read from the response. The
     * response body is only cast.
     */
    public void changeCartQuantity(int user_id, int product_id) {
        addSubscription(ApiModel.getInstance().removeCartItem(user_id,product_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity carEntity = (NomalEntity) o;
                        view.onQuantityChanged(product_id);
                    }
                })
        );
    }

    /**
     * Sends user_id and json_str through updateStoreInfo. onItemRemoved carries no data, so any
     * list change is up to the view.
     */
    public void removeCartItem(int user_id,String json_str) {
        // Uses the same updateStoreInfo request with the same two arguments as
        // ShoppingMallPresenter.removeCartItem.
        addSubscription(ApiModel.getInstance().updateStoreInfo(user_id,json_str)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity carEntity = (NomalEntity) o;
                        view.onItemRemoved();
                    }
                })
        );
    }
}
