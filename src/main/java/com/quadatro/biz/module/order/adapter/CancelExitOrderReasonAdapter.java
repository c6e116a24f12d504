/*
 * Shows each cancel reason as a row of text with a check mark that is visible only while the
 * item's check flag is true; the mark changes only when the row is bound again.
 */
package com.quadatro.biz.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.ReasonEntity;

public class CancelExitOrderReasonAdapter extends BaseQuickAdapter<ReasonEntity, BaseViewHolder> {

    public CancelExitOrderReasonAdapter() {
        super(R.layout.cancel_exit_order_reason_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonEntity item) {
        bindReason(helper, item);
    }

    protected void bindReason(BaseViewHolder helper, ReasonEntity item) {
        helper.setText(R.id.cancel_exit_order_reason, item.getReason());
        helper.setGone(R.id.cancel_exit_order_check, item.isCheck());
    }
}
