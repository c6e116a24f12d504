/*
 * Shows commission records grouped by month, where each entry is a month header (type 1) or a
 * record row (type 2), chosen by the type the entry reports. Through FullSpanUtil, which is hooked
 * into both attach callbacks, type 1 entries span the whole row in grid or staggered layouts. The
 * caller sets the edit and select-all flags with setCheckState, then has the list rebound.
 * bindItem reads those flags for every record row, and in select-all edit mode it also writes the
 * checked state into the record.
 */
package com.quadatro.biz.module.without.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.CommissionDetailEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class CommissionWithoutListAdapter extends
        BaseMultiItemQuickAdapter<CommissionDetailEntity.DataBean.ListBean, BaseViewHolder> {
    /**
     * Read only while binding, so a change shows only after the rows are bound again.
     */
    private boolean allSelected;
    private boolean editMode;

    public void setCheckState(boolean isSelectedAll, boolean editable) {
        this.allSelected = isSelectedAll;
        this.editMode = editable;
    }

    public CommissionWithoutListAdapter(List<CommissionDetailEntity.DataBean.ListBean> listBeans) {
        super(listBeans);
        // Type 1 maps to the month header layout and type 2 to the record layout; these numbers
        // must match the item type each entry reports and the 1 passed to FullSpanUtil.
        addItemType(1, R.layout.commission_without_list_item_header);
        addItemType(2, R.layout.commission_without_list_item_data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommissionDetailEntity.DataBean.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after the library's own setup and installs the full-span lookup for type 1 on the
        // layout manager in use.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Marks a type 1 holder as full span as it attaches, which covers staggered grid layouts
        // where spans are set per view.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, CommissionDetailEntity.DataBean.ListBean listBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // The header shows the entry's month and registers its check control as a child
                // click.
                baseViewHolder.setText(R.id.without_list_title_header, listBean.getMonth());
                baseViewHolder.addOnClickListener(R.id.without_list_check_header);
                break;
            case 2:

                baseViewHolder.setText(R.id.commission_without_list_type_item, listBean.getType_text());
                baseViewHolder.setText(R.id.commission_without_list_status_item, listBean.getStatus_text());
                baseViewHolder.setText(R.id.commission_without_list_time_item, listBean.getCreated_at());
                baseViewHolder.setText(R.id.commission_without_list_balance_item, listBean.getAmount_text());
                // Select-all in edit mode writes true into the record itself, so the record stays
                // checked on later binds even after the flags change, until other code clears it.
                // In every branch the checkbox shows the record's stored flag.
                if (editMode) {
                    if (allSelected) {
                        listBean.setCheck(true);
                        baseViewHolder.setChecked(R.id.commission_without_list_checkbox_item, listBean.isCheck());
                    } else {
                        baseViewHolder.setChecked(R.id.commission_without_list_checkbox_item, listBean.isCheck());
                    }
                } else {
                    baseViewHolder.setChecked(R.id.commission_without_list_checkbox_item, listBean.isCheck());
                }
                // Taps on the checkbox reach the caller as child clicks, and the caller decides
                // how the record's flag changes.
                baseViewHolder.addOnClickListener(R.id.commission_without_list_checkbox_item);
                break;
        }
    }

}
