/*
 * Shows the chosen images in a RecyclerView. While there are fewer than maxCount, it adds one
 * trailing "add" tile. setImages copies the given list, appends an empty ImageItem as that tile
 * when under the limit, and records this in hasAddItem. Each holder checks hasAddItem and the last
 * index to show the add icon, and reports -1 as the tapped position for that tile. It reports the
 * real index for an image.
 */
package com.quadatro.biz.module.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadatro.biz.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {

    private List<ImageItem> items; //当前需要显示的所有的图片数据
    private int maxCount;                     //图片最大数量
    private OnRecyclerViewItemClickListener itemClickListener;

    private LayoutInflater inflater;
    private Context context;
    /**
     * True exactly when the last entry in items is the placeholder and not a real image.
     */
    private boolean hasAddItem;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImages(List<ImageItem> items) {
        // The copy keeps the placeholder out of the caller's list.
        this.items = new ArrayList<>(items);
        // The count is taken before the placeholder is appended. With maxCount 9, three images
        // give 3 < 9, so a tile is added and the count becomes 4. Nine images add no tile. An
        // empty list shows only the add tile.
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            hasAddItem = true;
        } else {
            hasAddItem = false;
        }
        notifyDataSetChanged();
    }

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        // maxCount must be set before setImages runs; left at 0, no add tile would ever be
        // appended.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setImages(images);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedPicViewHolder) holder, position);
    }

    /**
     * onCreateViewHolder and onBindViewHolder delegate to this pair of public methods.
     */
    public SelectedPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.list_item_image,
                parent, false));
    }

    public void bindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        /**
         * -1 marks the add tile; otherwise this is the index in items.
         */
        private int position;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }

        public void bind(int pos) {
            // The holder is its own click listener and reports whatever position the latest bind
            // stored.
            itemView.setOnClickListener(this);
            ImageItem item = items.get(pos);
            if (hasAddItem && pos == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.add);
                position = -1;
            } else {
                // context must be an Activity for this cast. The image is shown at 400 by 400
                // through the loader configured on ImagePicker.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 400, 400);
                position = pos;
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Receivers must treat -1 as a tap on the add tile and any other value as an index
                // into the images passed to setImages.
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
