/*
 * Renders an order's log entries as a timeline. Each row shows the entry's update time and text.
 * Entries with a positive ref id get a trailing " >" and a click target for the screen to handle.
 */
package com.quadatro.biz.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.UnconfirmedEntity;

public class ExitOderUnconfirmedLogsAdapter extends BaseQuickAdapter<UnconfirmedEntity.DataBean.ItemsBean, BaseViewHolder> {
    public ExitOderUnconfirmedLogsAdapter() {
        super(R.layout.order_logs_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnconfirmedEntity.DataBean.ItemsBean item) {
        bindLog(helper, item);
    }

    protected void bindLog(BaseViewHolder helper, UnconfirmedEntity.DataBean.ItemsBean item) {
        int refId = item.getRef_id();
        String updatedAt = item.getUpdated_at();
        String val = item.getVal();
        helper.setText(R.id.order_logs_time_item, updatedAt);
        if (refId > 0) {
            val = val.concat(" >");
        }
        helper.setText(R.id.order_logs_val_item, val);
        // The first row gets one icon, the last row another, and all others a gray circle; with a
        // single entry, position 0 matches first and takes the first icon.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.order_logs_img_item, R.drawable.lately);
        } else if (helper.getAdapterPosition() == (getItemCount() - 1)) {
            helper.setImageResource(R.id.order_logs_img_item, R.drawable.green_delta);
        } else {
            helper.setImageResource(R.id.order_logs_img_item, R.drawable.gray_circle);
        }
        // Only entries with a positive ref id register the click target.
        if (refId > 0) {
            helper.addOnClickListener(R.id.order_logs_click);
        }
    }
}
