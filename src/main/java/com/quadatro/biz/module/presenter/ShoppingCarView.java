package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ShoppingCarEntity;

public interface ShoppingCarView {
    void showCart(ShoppingCarEntity cartEntity);

    /**
     * Receives the product_id the presenter sent, not a quantity.
     */
    void onQuantityChanged(int quantity);

    void onItemRemoved();
}
