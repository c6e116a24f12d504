/*
 * Lists battery rows by code, each with a delete control whose taps go to the adapter's
 * child-click listener; this adapter does not remove the row itself, so that listener must do it.
 */
package com.quadatro.biz.module.stock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.BatteryStockEntity;

public class CheckBatteryAdapter  extends BaseQuickAdapter<BatteryStockEntity.DataBean.ListBean,BaseViewHolder>{

    public CheckBatteryAdapter() {
        super(R.layout.check_battery_layout);
    }
    @Override
    protected void convert(BaseViewHolder helper, BatteryStockEntity.DataBean.ListBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, final BatteryStockEntity.DataBean.ListBean item) {
        helper.setText(R.id.check_battery_code_item, item.getCode());
        helper.addOnClickListener(R.id.check_battery_del_item);
    }
}
