package com.quadatro.biz.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the rows of BaseAdapter; findView looks up a child of the row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
