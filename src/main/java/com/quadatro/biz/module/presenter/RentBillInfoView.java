/*
 * Receives the bill details loaded by RentBillInfoPresenter; it has no failure callback.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RentBillInfoEntity;

public interface RentBillInfoView {
    void showRentBillInfo(RentBillInfoEntity rentBillInfoEntity);
}
