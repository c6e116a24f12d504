/*
 * Shows one site per RecyclerView row, filling name, leader and count from the
 * SiteManageEntity.DataBean at that position in the inherited items list. Row taps go to the
 * itemClickListener inherited from BaseAdapter. Both RecyclerView callbacks route to
 * createItemViewHolder and bindItemViewHolder, so rows are created and bound along one path.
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
import com.quadatro.biz.entity.SiteManageEntity;

public class SiteManageAdapter extends BaseAdapter {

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
        return new SiteManageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.site_manage_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        SiteManageViewHolder siteManageViewHolder = (SiteManageViewHolder) holder;
        // The cast requires every entry in items to be a SiteManageEntity.DataBean.
        SiteManageEntity.DataBean dataBean = (SiteManageEntity.DataBean) items.get(position);
        siteManageViewHolder.siteNameView.setText(dataBean.getName());
        siteManageViewHolder.siteLeaderView.setText(dataBean.getLeader());
        // String.valueOf turns the count into text, so a count of 12 shows "12".
        siteManageViewHolder.rentNumView.setText(String.valueOf(dataBean.getCount()));
        // Each bind sets a new listener, replacing the one left from the holder's previous row. It
        // reports the position captured at bind time, and a tap does nothing while no
        // itemClickListener is set.
        siteManageViewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(siteManageViewHolder.itemView, position);
            }
        });
    }

    /**
     * Resolves the three TextViews once when the row is created, so bindItemViewHolder only sets
     * text.
     */
    static class SiteManageViewHolder extends BaseViewHolder {
        private final TextView siteNameView, siteLeaderView, rentNumView;

        public SiteManageViewHolder(View itemView) {
            super(itemView);
            siteNameView = (TextView) findView(R.id.site_manage_siteName_item);
            siteLeaderView = (TextView) findView(R.id.site_manage_siteLeader_item);
            rentNumView = (TextView) findView(R.id.site_manage_rentNum_item);
        }
    }
}
