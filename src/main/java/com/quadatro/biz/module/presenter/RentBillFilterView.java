/*
 * Receives RentBillFilterPresenter's results: a bill page or a load failure.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RentBillEntity;

public interface RentBillFilterView {
    void showRentBills(RentBillEntity rentBillEntity);

    void showLoadError();
}
