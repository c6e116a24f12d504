/*
 * Lists deposit detail records with one registered layout, for item type 2. bindItem writes the
 * product serial, time, amount and status text of each record. An entry must report type 2 to get
 * that layout, because the switch binds nothing for any other type.
 */
package com.quadatro.biz.module.without.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.DepositDetailEntity;

import java.util.List;

public class DepositDetailAdapter extends
        BaseMultiItemQuickAdapter<DepositDetailEntity.DataBean.ListBean, BaseViewHolder> {

    public DepositDetailAdapter(List<DepositDetailEntity.DataBean.ListBean> listBeans) {
        super(listBeans);
        // Type 2 is the only registered type, and it is the same number the record rows use in the
        // deposit list that has month headers.
        addItemType(2, R.layout.deposit_detail_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DepositDetailEntity.DataBean.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, DepositDetailEntity.DataBean.ListBean listBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 2:
                baseViewHolder.setText(R.id.deposit_detail_productsn_item, listBean.getProduct_sn());
                baseViewHolder.setText(R.id.deposit_detail_time_item, listBean.getCreated_at());
                baseViewHolder.setText(R.id.deposit_detail_balance_item, listBean.getAmount_text());
                baseViewHolder.setText(R.id.deposit_detail_status_item, listBean.getStatus_text());
                break;
        }
    }
}
