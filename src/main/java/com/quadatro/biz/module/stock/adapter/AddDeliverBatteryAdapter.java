/*
 * Shows battery stock rows by code in one of two modes set by setMode: mode 1 shows the remove
 * button and always draws the check box ticked, while mode 2 hides the button and ticks the box
 * only when the item's check flag is set. Taps on whichever control is active are passed to the
 * adapter's child-click listener.
 */
package com.quadatro.biz.module.stock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.BatteryStockEntity;

public class AddDeliverBatteryAdapter extends BaseQuickAdapter<BatteryStockEntity.DataBean.ListBean,BaseViewHolder>{
   /**
    * Starts at 0, which matches neither mode, so until setMode runs a row only gets its code and
    * its other views keep whatever state they had.
    */
   private int mode;

    public AddDeliverBatteryAdapter() {
        super(R.layout.add_deliver_battery_layout_item);
    }
    /**
     * Affects only rows bound afterwards; nothing here redraws rows already on screen.
     */
    public void setMode(int mode){
        this.mode=mode;
    }
    @Override
    protected void convert(BaseViewHolder helper, BatteryStockEntity.DataBean.ListBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, final BatteryStockEntity.DataBean.ListBean item) {
        // mode 1: removable items; mode 2: selectable items
        if (mode == 1) {
            helper.setGone(R.id.add_deliver_battery_remove_item, true);
            helper.addOnClickListener(R.id.add_deliver_battery_remove_item);
            helper.setImageResource(R.id.add_deliver_battery_checkBox_item,R.drawable.check_box_pressed);
        }else if(mode == 2){
            helper.setGone(R.id.add_deliver_battery_remove_item, false);
            if(item.getCheck()){
                helper.setImageResource(R.id.add_deliver_battery_checkBox_item,R.drawable.check_box_pressed);
            }else{
                helper.setImageResource(R.id.add_deliver_battery_checkBox_item,R.drawable.check_box_normal);
            }
            helper.addOnClickListener(R.id.add_deliver_battery_checkBox_item);
        }
        helper.setText(R.id.add_deliver_battery_code_item, item.getCode());
    }
}
