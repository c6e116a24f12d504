/*
 * Lists the parts added to a lease delivery using one row layout. A row is either a counted part
 * or a battery identified by its code, and each row's remove button is reported as a child click.
 */
package com.quadatro.biz.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.SinglePartEntity;

public class LeaseOrderDeliverPartAdapter extends BaseQuickAdapter {

    public LeaseOrderDeliverPartAdapter() {
        super(R.layout.lease_deliver_part_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be SinglePartEntity; any other type fails this cast.
        convertPart(helper, (SinglePartEntity) item);
    }

    protected void convertPart(BaseViewHolder helper, SinglePartEntity item) {
        // A regular part shows its name and an x-prefixed count, so a count of 3 shows x3. A
        // battery shows a fixed label and its code instead of a count.
        if (!item.isAddBattery()) {
            helper.setText(R.id.lease_deliver_part_name_item, item.getPartName());
            helper.setText(R.id.lease_deliver_part_num_item,  "x" + String.valueOf(item.getPartCount()));
        } else {
            helper.setText(R.id.lease_deliver_part_name_item, "电池");
            helper.setText(R.id.lease_deliver_part_num_item, item.getBatteryCode());
        }


        // Registers the remove button so its taps reach the adapter's child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.lease_deliver_part_remove_item);
    }
}
