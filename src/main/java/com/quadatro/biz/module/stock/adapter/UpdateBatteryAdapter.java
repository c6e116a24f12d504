/*
 * Shows UpdateBatteryEntity rows from the list given to the constructor and styles each by its
 * check flag: a checked row gets the primary text colour, the order-info background and a visible
 * check mark, and an unchecked row gets the inactive colour, the gray shape and no mark.
 */
package com.quadatro.biz.module.stock.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.UpdateBatteryEntity;

import java.util.List;

public class UpdateBatteryAdapter  extends BaseQuickAdapter<UpdateBatteryEntity,BaseViewHolder>{

    public UpdateBatteryAdapter(List<UpdateBatteryEntity> list) {
        super(R.layout.update_battery_layout_item,list);
    }
    @Override
    protected void convert(BaseViewHolder helper, UpdateBatteryEntity item) {
        bindItem(helper,item);
    }

    /**
     * Both branches set colour and background, so a recycled row never keeps the previous item's
     * style.
     */
    protected void bindItem(BaseViewHolder helper, final UpdateBatteryEntity item) {
        if(item.isCheck()){
            helper.setTextColor(R.id.update_battery_code_item, ContextCompat.getColor(mContext,R.color.colorPrimary));
            helper.setBackgroundRes(R.id.update_battery_code_item,R.drawable.bg_button_orderinfo);
        }else{
            helper.setTextColor(R.id.update_battery_code_item, ContextCompat.getColor(mContext,R.color.inActiveColor));
            helper.setBackgroundRes(R.id.update_battery_code_item,R.drawable.bg_update_battery_gray_shape);
        }
        helper.setGone(R.id.update_battery_check_item,item.isCheck());
        helper.setText(R.id.update_battery_code_item,item.getBatteryCode());
    }
}
