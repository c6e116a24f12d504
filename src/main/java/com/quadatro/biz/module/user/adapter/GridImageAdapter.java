/*
 * Shows a grid of images loaded by Glide from the string paths in the inherited items list, and
 * reports taps to the inherited itemClickListener. Glide center-crops each image, sizes it to 600
 * by 600, caches the transformed result on disk, and shows the default picture while loading or on
 * error.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;

public class GridImageAdapter extends BaseAdapter {

    private Context context;
    private boolean selectable;

    public GridImageAdapter(Context context) {
        this.context = context;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GridImageViewHolder(LayoutInflater.from(context).inflate(
                R.layout.list_item_image, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final GridImageViewHolder viewHolder = (GridImageViewHolder) holder;
        // The items list must hold Strings; any other element type fails this cast.
        String path = (String) items.get(position);
        // 图片载入
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .override(600, 600)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.imageView);
        // The listener is checked at tap time, so one set after binding still works; the position
        // reported is the one captured at bind.
        viewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    /**
     * Holds the single ImageView of the list_item_image layout.
     */
    static class GridImageViewHolder extends BaseViewHolder {
        private final ImageView imageView;

        public GridImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) findView(R.id.iv_img);
        }
    }
}
