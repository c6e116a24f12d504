/*
 * RecyclerView adapter that shows each String in the inherited items list as a tag and reports
 * taps to the inherited itemClickListener. The two RecyclerView hooks only forward to
 * BaseAdapter's createItemViewHolder and bindItemViewHolder, which hold the real work. The tag
 * layout is inflated with the context passed to the constructor.
 */
package com.quadatro.biz.module.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;

public class FilterTagAdapter extends BaseAdapter {

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FilterTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FilterTagViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_tag_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        FilterTagViewHolder holder1 = (FilterTagViewHolder) holder;
        // Every entry in items must be a String; any other type fails this cast.
        String str = (String) items.get(position);

        holder1.tagText.setText(str);
        // The click listener is replaced on every bind, so the position it reports is the one from
        // the row's most recent bind; taps are ignored while no listener is set.
        holder1.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder1.itemView, position);
            }
        });
    }

    /**
     * Looks up the tag TextView once per holder, so binding only sets its text.
     */
    static class FilterTagViewHolder extends BaseViewHolder {

        private final TextView tagText;

        public FilterTagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) findView(R.id.filter_tag_context_item);
        }
    }
}
