/*
 * Renders each detail entry as one row holding a key text and a value text, in list order, with no
 * click handling.
 */
package com.quadatro.biz.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.SingleDeliverGoodDetailEntity;

public class DeliverGoodDetailBatteryAdapter extends BaseQuickAdapter<SingleDeliverGoodDetailEntity, BaseViewHolder> {

    public DeliverGoodDetailBatteryAdapter() {
        super(R.layout.deliver_good_detail_battery_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleDeliverGoodDetailEntity item) {
        bindDetail(helper, item);
    }

    /**
     * Both texts are set on every bind, so a recycled row never shows the previous item's values.
     */
    protected void bindDetail(BaseViewHolder helper, SingleDeliverGoodDetailEntity item) {
        helper.setText(R.id.deliver_good_detail_key_item, item.getKey());
        helper.setText(R.id.deliver_good_detail_value_item, item.getValue());
    }
}
