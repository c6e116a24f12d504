/*
 * Shows inventory items in a RecyclerView list. Each row is inflated from one item layout, and its
 * view holder looks up its views once. Binding then fills the product serial and status alias from
 * the item at that position. Row clicks go to the base adapter's click listener along with the
 * bound position. Items are read from the base adapter's items list and cast to the inventory item
 * bean, so that list must hold only such beans.
 */
package com.quadatro.biz.module.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.InventoryManagementEntity;

public class InventoryManagementAdapter extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this and it hands straight to bindItemViewHolder, so any holder given
        // here must be the type that createItemViewHolder makes.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new InventoryManagementViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inventory_management_layout_item, viewGroup, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        InventoryManagementViewHolder holder = ((InventoryManagementViewHolder) baseViewHolder);

        InventoryManagementEntity.DataBean.ItemsBean data = (InventoryManagementEntity.DataBean.ItemsBean) items.get(position);

        // A null or empty serial shows a fixed placeholder label instead. Text is always set, so a
        // recycled row never keeps the previous item's serial.
        if (!TextUtils.isEmpty(data.getProduct_sn())){
            holder.productSnText.setText(data.getProduct_sn());
        }else {
            holder.productSnText.setText("未录入");
        }

        holder.statusText.setText(data.getAlias());

        // The listener reports the position captured when this row was bound. It checks for a
        // listener at click time, so one set after binding is still used.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Holds the row's views, looked up once per holder so that binding only has to set text.
     */
    static class InventoryManagementViewHolder extends BaseViewHolder {
        private final TextView statusText;
        private final ImageView arrowImage;
        private final View dropdownView;
        private final View foldedView;
        private boolean unfolded = true;
        private boolean animating = false;
        /**
         * Natural height of the folded section, measured once in the constructor.
         */
        private int foldedHeight;

        private final TextView meterCodeText;
        private final TextView productSnText;
        private final TextView gpsCodeText;

        private final TextView meterTitleText;
        private final TextView productSnTitleText;

        public InventoryManagementViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) findView(R.id.inventory_management_status_item);
            arrowImage = (ImageView) findView(R.id.inventory_management_arrow_item);
            dropdownView = findView(R.id.inventory_management_dropdown_item);
            foldedView = findView(R.id.inventory_management_mFoldedView_item);
            meterCodeText = (TextView) findView(R.id.inventory_management_meter_code_item);
            productSnText = (TextView) findView(R.id.inventory_management_product_sn_item);
            gpsCodeText = (TextView) findView(R.id.inventory_management_gps_code_item);
            meterTitleText = (TextView) findView(R.id.inventory_management_meter_title_item);
            productSnTitleText = (TextView) findView(R.id.inventory_management_productSn_title_item);

            // Measure the folded section to remember its full height
            foldedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED specs with size 0 let the section take whatever size its content needs.
            // The height read here is therefore its full content height, even before the row has
            // been laid out.
            foldedHeight = foldedView.getMeasuredHeight();
        }
    }

}
