/*
 * Fills the home screen's recommended-product rows with each product's name, price and image,
 * taken from RecommendProductEntity entries in the base class's items list. Tapping any row opens
 * ShoppingMallActivity.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.RecommendProductEntity;
import com.quadatro.biz.module.shop.ShoppingMallActivity;

import java.util.List;

/**
 * 首页推荐产品列表
 */
public class HomeRecyclerViewAdapter extends BaseAdapter
{
    private Context context;

    public HomeRecyclerViewAdapter(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new HomeViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position)
    {
        HomeViewHolder viewHolder = (HomeViewHolder) holder;
        final List<RecommendProductEntity.DataBean> products = items;
        viewHolder.titleText.setText(products.get(position).getName());
        // There is no space after the currency sign here: a price of 99 shows as "¥99".
        viewHolder.balanceText.setText("¥"+products.get(position).getPrice());
        // The intent carries no product data, so every row opens the same screen. The context
        // should be an Activity, because starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK fails.
        viewHolder.itemView.setOnClickListener(view -> {
            context.startActivity(new Intent(context,ShoppingMallActivity.class));
        });
        // The image is decoded at 140×140 pixels and centre-cropped. The RESULT strategy caches
        // that resized result on disk, so reloading the image skips decoding the full source
        // again.
        Glide.with(context)
                .load(products.get(position).getMain_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop().override(140,140).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.imageView);
    }

    class HomeViewHolder extends BaseViewHolder
    {
        private final TextView titleText;
        private final TextView balanceText;
        private final ImageView imageView;

        public HomeViewHolder(View itemView)
        {
            super(itemView);
            titleText = (TextView) findView(R.id.item_title);
            balanceText = (TextView) findView(R.id.item_balance);
            imageView = (ImageView) findView(R.id.item_image);
        }
    }
}
