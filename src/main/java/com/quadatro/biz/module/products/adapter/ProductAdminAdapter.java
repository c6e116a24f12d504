/*
 * Lists the agent's shelved products with picture, price and stock, and each row carries two
 * buttons. One button reports the product id to a listener that the host registers. The other
 * opens the edit screen filled with the product's details. The host sets the listener and the hide
 * flag on this adapter: the listener is read when the button is tapped, and the hide flag when a
 * row is bound. Row views come from one layout and are filled in bindItemViewHolder.
 */
package com.quadatro.biz.module.products.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ProductAdminEntity;
import com.quadatro.biz.module.products.EditUpShelveActivity;

public class ProductAdminAdapter extends BaseAdapter {
    private Context context;
    /**
     * Receives the product id as a string. While it is null, taps on that button do nothing.
     */
    private UnderCarOnclickListener underCarListener;
    /**
     * When true, each row bound afterwards hides the button. When false, the button's visibility
     * is left as the layout or an earlier bind set it.
     */
    private boolean hideUnderCar;

    public interface UnderCarOnclickListener {
        void onUnderCarClick(String underCarId);
    }

    public void setUnderCarListener(UnderCarOnclickListener underCarListener) {
        this.underCarListener = underCarListener;
    }

    public ProductAdminAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProductAdminViewHolder(LayoutInflater.from(context).inflate(R.layout.sale_manager_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final ProductAdminViewHolder holder1 = (ProductAdminViewHolder) holder;
        final ProductAdminEntity.DataBean.ItemsBean bean = ((ProductAdminEntity.DataBean.ItemsBean) items.get(position));
        holder1.nameText.setText(bean.getName());
        holder1.priceText.setText("¥ " + bean.getPrice());
        holder1.stockText.setText("库存" + bean.getStock());
        Glide.with(context)
                .load(bean.getMain_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .crossFade()
                .centerCrop()
                .into(holder1.picView);
        if (hideUnderCar) holder1.underCarButton.setVisibility(View.GONE);
        holder1.underCarButton.setOnClickListener(v -> {
            if (underCarListener != null) {
                // The id is turned into a string before it reaches the listener, the same form the
                // edit screen receives.
                underCarListener.onUnderCarClick(String.valueOf(bean.getAgent_product_id()));
            }
        });
        holder1.editButton.setOnClickListener(v -> {
            // Passes the row's current values as extras so the edit screen can prefill them. Id
            // and stock go as strings, name and image as given, and price as whatever type the
            // entity returns. The activity is started from the context given to the constructor.
            Intent intent = new Intent(context, EditUpShelveActivity.class);
            intent.putExtra("agent_product_id", String.valueOf(bean.getAgent_product_id()));
            intent.putExtra("battery_name", bean.getName());
            intent.putExtra("battery_price", bean.getPrice());
            intent.putExtra("battery_stock", String.valueOf(bean.getStock()));
            intent.putExtra("pic", bean.getMain_img());
            context.startActivity(intent);
        });
    }

    public void setHideUnderCar(boolean hideUnderCar) {
        this.hideUnderCar = hideUnderCar;
    }

    /**
     * Finds all six views once per holder, right after the base constructor has run, and reuses
     * them on every bind.
     */
    class ProductAdminViewHolder extends BaseViewHolder {

        private final ImageView picView = (ImageView) findView(R.id.product_admin_item_pic);
        private final TextView nameText = (TextView) findView(R.id.product_admin_item_name);
        private final TextView priceText = (TextView) findView(R.id.product_admin_item_price);
        private final TextView stockText = (TextView) findView(R.id.product_admin__item_stock);
        private final TextView underCarButton = (TextView) findView(R.id.product_admin_item_undercar);
        private final TextView editButton = (TextView) findView(R.id.product_admin_item_edit);

        public ProductAdminViewHolder(View itemView) {
            super(itemView);
        }
    }
}
