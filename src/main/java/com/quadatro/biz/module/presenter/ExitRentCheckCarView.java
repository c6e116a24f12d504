/*
 * Callbacks for ExitRentCheckCarPresenter's delivery detail and for a submitted check.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DeliverGoodDetailEntity;

public interface ExitRentCheckCarView {
    void showDeliverDetail(DeliverGoodDetailEntity entity);

    void onExitSubmitted();
}
