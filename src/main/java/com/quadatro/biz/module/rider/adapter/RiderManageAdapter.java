/*
 * Shows one rider per RecyclerView row, filling name, mobile and a rental status label from the
 * RiderManageEntity.DataBean at that position in the items list inherited from BaseAdapter. Both
 * RecyclerView callbacks pass through to createItemViewHolder and bindItemViewHolder, so every row
 * is created and bound along that one path.
 */
package com.quadatro.biz.module.rider.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.RiderManageEntity;

public class RiderManageAdapter extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params but leaves attaching it to the RecyclerView.
        return new RiderManageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rider_manage_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        RiderManageViewHolder riderManageViewHolder = (RiderManageViewHolder) holder;
        // The cast requires items to hold only RiderManageEntity.DataBean objects, or binding
        // throws ClassCastException.
        RiderManageEntity.DataBean dataBean = (RiderManageEntity.DataBean) items.get(position);
        // Only status 0 shows 未租车; every other value, not just 1, shows 已租车.
        if (dataBean.getStatus() == 0) {
            riderManageViewHolder.statusView.setText("未租车");
        } else {
            riderManageViewHolder.statusView.setText("已租车");
        }
        riderManageViewHolder.nameView.setText(dataBean.getName());
        riderManageViewHolder.mobileView.setText(dataBean.getMobile());
    }

    /**
     * Looks up the three row TextViews once per holder, so binding does no view lookups.
     */
    static class RiderManageViewHolder extends BaseViewHolder {
        private final TextView nameView, statusView, mobileView;

        public RiderManageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findView(R.id.rider_manage_name_item);
            statusView = (TextView) findView(R.id.rider_manage_status_item);
            mobileView = (TextView) findView(R.id.rider_manage_mobile_item);
        }
    }
}
