/*
 * Callbacks the cancel-reason presenter uses to push a fetched reason entity and a submit success.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CancelExitOrderReasonEntity;

public interface CancelExitOrderReasonView {
    void showCancelExitOrderReasons(CancelExitOrderReasonEntity cancelExitOrderReasonEntity);

    void showExitSubmitSuccess();
}
