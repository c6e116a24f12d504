/*
 * Receives one callback for each ExitOderUnconfirmedPresenter request, plus onPaySuccess when a
 * payment helper reports success.
 */
package com.quadatro.biz.module.order.presenter;

import com.quadatro.biz.entity.FeeSettlementEntity;
import com.quadatro.biz.entity.UnconfirmedEntity;

public interface ExitOderUnconfirmedView {
    void showUnconfirmed(UnconfirmedEntity entity);

    void onSubmitSuccess();

    void onReasonSubmitted();

    void showFeeSettlement(FeeSettlementEntity entity);

    void onPaySuccess();
}
