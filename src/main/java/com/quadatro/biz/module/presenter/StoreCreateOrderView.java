/*
 * Callback that receives the uploadAgentData response from StoreCreateOrderPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.NomalEntity;

public interface StoreCreateOrderView {
    void onOrderCreated(NomalEntity orders_entity);
}
