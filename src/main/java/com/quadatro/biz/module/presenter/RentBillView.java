/*
 * Callbacks RentBillPresenter uses for bill pages, overdue bills, a saved remark and any load
 * failure.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;

public interface RentBillView {
    void showRentBills(RentBillEntity rentBillEntity);

    void onRemarkSaved();

    void showOverdueBills(OverdueBillEntity overdueBillEntity);

    void showLoadError();
}
