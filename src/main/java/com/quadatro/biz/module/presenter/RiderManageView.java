/*
 * Receives rider pages and the removal notice from RiderManagePresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RiderManageEntity;

public interface RiderManageView {
    void showRiders(RiderManageEntity rms);

    void onRiderUpdated();
}
