/*
 * Loads the mall screen in two steps, shop info then the cart, and updates the store data when an
 * item is removed. loadMall shows the shop as soon as it arrives, then fetches the cart. Progress
 * covers both requests, because it is attached to the combined chain.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;

public class ShoppingMallPresenter extends BasePresenter {

    private Context context;
    private ShoppingMallView view;

    public ShoppingMallPresenter(Context context, ShoppingMallView view) {
        this.context = context;
        this.view = view;
    }

    public void loadMall(int userId) {
        addSubscription(ApiModel.getInstance().getShopInfo(userId)
                .doOnNext(shopingEntity -> {
                    // Runs before the cart request, so the mall is shown even if the cart call
                    // fails. A failed shop request means the cart is never requested.
                    view.showMall(shopingEntity);
                })
                .flatMap(shopingEntity -> ApiModel.getInstance().getShoppingCart(userId))
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Only the cart response reaches onNext; the shop entity was already used
                        // in doOnNext.
                        ShoppingCarEntity carEntity = (ShoppingCarEntity) o;
                        view.showCart(carEntity);
                    }
                })
        );
    }


    /**
     * Makes the same request as ShoppingCarPresenter.removeCartItem; onItemRemoved carries no
     * data.
     */
    public void removeCartItem(int user_id,String json_str) {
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
