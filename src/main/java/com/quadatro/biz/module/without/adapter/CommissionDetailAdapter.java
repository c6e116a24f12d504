/*
 * Fills one row per commission detail record using a single item layout. convert passes each
 * record to bindItem, which copies its id, status, type, time, amount, name and product serial
 * into text views. Only the numeric id is converted to text; every other field is shown exactly as
 * the entity returns it.
 */
package com.quadatro.biz.module.without.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.CommissionDetailEntity;

public class CommissionDetailAdapter extends
        BaseQuickAdapter<CommissionDetailEntity.DataBean.ListBean, BaseViewHolder> {

    public CommissionDetailAdapter() {
        super(R.layout.commission_detail_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommissionDetailEntity.DataBean.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, CommissionDetailEntity.DataBean.ListBean listBean) {
        // String.valueOf is needed because this library's setText with an int argument reads that
        // int as a string resource id, not as a number to display.
        baseViewHolder.setText(R.id.commission_detail_id_item, String.valueOf(listBean.getId()));
        baseViewHolder.setText(R.id.commission_detail_status_item, listBean.getStatus_text());
        baseViewHolder.setText(R.id.commission_detail_type_item, listBean.getType_text());
        baseViewHolder.setText(R.id.commission_detail_time_item, listBean.getCreated_at());
        baseViewHolder.setText(R.id.commission_detail_balance_item, listBean.getAmount_text());
        baseViewHolder.setText(R.id.commission_detail_name_item, listBean.getName());
        baseViewHolder.setText(R.id.commission_detail_productSn_item, listBean.getProduct_sn());
    }

}
