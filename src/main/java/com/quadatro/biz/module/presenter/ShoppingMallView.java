package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ShopingEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;

/**
 * Callbacks for the shop info, the cart that follows it, and a completed removal.
 */
public interface ShoppingMallView {
    void showMall(ShopingEntity mallEntity);

    void showCart(ShoppingCarEntity cartEntity);

    void onItemRemoved();
}
