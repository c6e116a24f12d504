/*
 * Binds shop categories into left-hand menu rows. Each row shows the category name, a badge with
 * the summed goods count of its products, and a highlight if it is the selected row. Row clicks go
 * to the inherited item click listener with the row position. The caller marks a row through
 * setSelectedPosition, and the new highlight appears once the rows are bound again.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ShopingEntity;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row; starting at 0 highlights the first category before any click.
     */
    private int selectedPosition = 0;//用于记录选择的position
    private List<ShopingEntity.DataBean.CategoryBean> categories;
    private Context context;

    public LeftMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LeftMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.left_menu_item, parent,
                false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final LeftMenuViewHolder leftMenuViewHolder = (LeftMenuViewHolder) holder;
        // The category list is read from the inherited items field on each bind, so the adapter
        // keeps no separate copy to fall out of step.
        categories = items;
        ShopingEntity.DataBean.CategoryBean leftMenu = categories.get(position);
        leftMenuViewHolder.nameText.setText(leftMenu.getCategory_name());
        // Sum of goods_num over this category's products; for example products with counts 2, 0
        // and 3 give a badge of 5, while a null product list leaves it at 0.
        int count = 0;

        if (leftMenu.getProducts() != null) {
            List<ShopingEntity.DataBean.ProductBean.ItemBean> goodHirers = leftMenu.getProducts();
            for (ShopingEntity.DataBean.ProductBean.ItemBean good : goodHirers) {
                count += good.getGoods_num();
            }
        }
        // A total of zero or below hides the badge instead of showing "0".
        if (count < 1) {
            leftMenuViewHolder.totalText.setVisibility(View.GONE);
        } else {
            leftMenuViewHolder.totalText.setVisibility(View.VISIBLE);
            leftMenuViewHolder.totalText.setText(String.valueOf(count));
        }

        // Only the row at selectedPosition gets the white background and every other row gets the
        // window background, which also resets the colour of recycled views.
        if (selectedPosition == position) {
            leftMenuViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else {
            leftMenuViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.windowbgColor));
        }
        // The position is captured at bind time, so the click reports the index the row had when
        // it was last bound.
        leftMenuViewHolder.itemLayout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(leftMenuViewHolder.itemLayout, position);
            }
        });
    }

    class LeftMenuViewHolder extends BaseViewHolder{

        private final View itemLayout;
        private final TextView nameText;
        private final TextView totalText;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            itemLayout = findView(R.id.left_item_layout);
            nameText = (TextView) findView(R.id.left_item_name);
            totalText = (TextView) findView(R.id.left_item_total);
        }
    }

    /*
    * 设置选中的position
    * */

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; nothing is notified here, so the caller must refresh the list
        // before the highlight moves.
        this.selectedPosition = selectedPosition;
    }

}
