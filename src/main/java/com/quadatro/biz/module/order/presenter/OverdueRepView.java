/*
 * Receives each overdue bill page and SDK-reported payment success.
 */
package com.quadatro.biz.module.order.presenter;

import com.quadatro.biz.entity.OverdueRepEntity;

public interface OverdueRepView {
    void showOverdueRep(OverdueRepEntity entity);

    void onPaySuccess();
}
