/*
 * Shows MarkBean log entries as a timeline: each row gets the entry's creation time and value, and
 * the first row gets a distinct marker icon.
 */
package com.quadatro.biz.module.rent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.OverdueInfoEntity;

public class OverdueInfoAdapter extends BaseQuickAdapter<OverdueInfoEntity.DataBean.MarkBean, BaseViewHolder> {

    public OverdueInfoAdapter() {
        super(R.layout.order_logs_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverdueInfoEntity.DataBean.MarkBean item) {
        convertMark(helper, item);
    }

    protected void convertMark(BaseViewHolder helper, OverdueInfoEntity.DataBean.MarkBean item) {
        helper.setText(R.id.order_logs_time_item, item.getCreated_at());
        helper.setText(R.id.order_logs_val_item, item.getVal());
        // The position is read at bind time: row 0 gets the "lately" icon and every other row a
        // gray circle.
        int position = helper.getAdapterPosition();
        helper.setImageResource(R.id.order_logs_img_item, position == 0 ? R.drawable.lately : R.drawable.gray_circle);
    }
}
