/*
 * Single callback that receives the loaded delivery detail for an order.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DeliverGoodDetailEntity;

public interface DeliverGoodDetailView {
    void showDeliverGoodDetail(DeliverGoodDetailEntity deliverGoodDetailEntity);
}
