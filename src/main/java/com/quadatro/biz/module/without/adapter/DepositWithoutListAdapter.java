/*
 * Shows deposit records grouped by month, in the same pattern as the commission list with headers.
 * Month headers are type 1 and share the commission header layout, and record rows are type 2 with
 * their own layout. FullSpanUtil makes headers span the full row in grid or staggered layouts. The
 * edit and select-all flags come from setCheckState and take effect on the next bind, where
 * select-all in edit mode also marks each bound record as checked.
 */
package com.quadatro.biz.module.without.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.DepositDetailEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class DepositWithoutListAdapter extends
        BaseMultiItemQuickAdapter<DepositDetailEntity.DataBean.ListBean, BaseViewHolder> {
    /**
     * Applies to record rows only and is read during bind, so callers must rebind after changing
     * it.
     */
    private boolean allSelected;
    private boolean editMode;

    public void setCheckState(boolean isSelectedAll, boolean editable) {
        this.allSelected = isSelectedAll;
        this.editMode = editable;
    }

    public DepositWithoutListAdapter(List<DepositDetailEntity.DataBean.ListBean> listBeans) {
        super(listBeans);
        // The header reuses the commission header layout, so both lists share the header view ids
        // used in case 1.
        addItemType(1, R.layout.commission_without_list_item_header);
        addItemType(2, R.layout.deposit_without_list_item_data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DepositDetailEntity.DataBean.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The 1 here is the header type registered above; headers get a full-row span in grid
        // layouts.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Applies the same full-span rule per view, for staggered grid layouts.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }


    protected void bindItem(BaseViewHolder baseViewHolder, DepositDetailEntity.DataBean.ListBean listBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // Shows the month title and registers the header's check control as a child click.
                baseViewHolder.setText(R.id.without_list_title_header, listBean.getMonth());
                baseViewHolder.addOnClickListener(R.id.without_list_check_header);
                break;
            case 2:
                baseViewHolder.setText(R.id.deposit_without_list_productSn_item, listBean.getProduct_sn());
                baseViewHolder.setText(R.id.deposit_without_list_status_item, listBean.getStatus_text());
                baseViewHolder.setText(R.id.deposit_without_list_time_item, listBean.getCreated_at());
                baseViewHolder.setText(R.id.deposit_without_list_balance_item, listBean.getAmount_text());
                // Only select-all in edit mode changes data: it sets the record's flag to true,
                // and that value remains after the flags are cleared. Every branch then shows the
                // record's stored flag.
                if (editMode) {
                    if (allSelected) {
                        listBean.setCheck(true);
                        baseViewHolder.setChecked(R.id.deposit_without_list_checkbox_item, listBean.isCheck());
                    } else {
                        baseViewHolder.setChecked(R.id.deposit_without_list_checkbox_item, listBean.isCheck());
                    }
                } else {
                    baseViewHolder.setChecked(R.id.deposit_without_list_checkbox_item, listBean.isCheck());
                }
                // Taps on the checkbox are delivered as child clicks.
                baseViewHolder.addOnClickListener(R.id.deposit_without_list_checkbox_item);
                break;
        }
    }

}
