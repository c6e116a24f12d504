/*
 * Shows the chosen delivery images and, while there are fewer than maxCount of them, a trailing
 * placeholder that acts as an add button. setItems copies the list and appends an empty
 * DeliverImageBean for that button, and getItems strips it off again. Each row shows an upload
 * progress bar computed from the bean's progress and maximum. A row tap reports the image
 * position, or -1 for the add button, to the listener set by the screen.
 */
package com.quadatro.biz.module.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quadatro.biz.R;
import com.quadatro.biz.entity.DeliverImageBean;
import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class DeliverImagePickerAdapter extends RecyclerView.Adapter<DeliverImagePickerAdapter.SelectedPicViewHolder> {

    private Context context;
    private int maxCount;
    private List<DeliverImageBean> items;
    private boolean hasAddButton;

    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener itemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(List<DeliverImageBean> images) {
        items = new ArrayList<>(images);
        // Counts the copy before the placeholder is added. Example: maxCount 9 with 3 images gives
        // 4 rows, the last being add; with 9 images there is no add row.
        if (getItemCount() < maxCount) {
            items.add(new DeliverImageBean());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public List<DeliverImageBean> getItems() {
        // Returns a copy without the placeholder; with no add button it returns the internal list
        // itself, so changing that result changes the adapter's data.
        if (hasAddButton) return new ArrayList<>(items.subList(0, items.size() - 1));
        return items;
    }

    public DeliverImagePickerAdapter(Context context, List<DeliverImageBean> images, int maxCount) {
        this.context = context;
        // maxCount must be set before setItems compares against it.
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        setItems(images);
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.deliver_list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Position reported on tap; it is fixed when the row is bound.
         */
        private int selectedPosition;

        private ImageView imageView;
        private ProgressBar progressBar;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            progressBar = itemView.findViewById(R.id.progress);
        }

        public void bindPosition(int position) {
            itemView.setOnClickListener(this);
            DeliverImageBean deliverImageBean = items.get(position);
            long maxProgress = deliverImageBean.getMaxProgress();
            // Percent is progress times 100 divided by the maximum, computed as long before the
            // cast; for example, 512 of 2048 gives 25.
            if (deliverImageBean.getProgress() != 0)
                progressBar.setProgress((int) (deliverImageBean.getProgress() * 100 / maxProgress));

            // The bar is hidden before upload starts (0) and when it is done (progress equals
            // maximum), and is visible only in between.
            progressBar.setVisibility(deliverImageBean.getProgress() == 0 || deliverImageBean.getProgress() == maxProgress ? View.GONE : View.VISIBLE);

            if (hasAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.add);
                // -1 tells the listener that the add button was tapped and not an image.
                selectedPosition = -1;
            } else {
                // Casts the context to Activity, so the adapter must be built with an Activity or
                // this throws ClassCastException.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, deliverImageBean.getPath(), imageView, 400, 400);
                selectedPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, selectedPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
