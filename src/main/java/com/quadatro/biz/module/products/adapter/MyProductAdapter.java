/*
 * Fills each row of the user's product list with picture, name, monthly rent, shelf state and the
 * stock still free to rent. The base adapter inflates the layout and calls convert, which hands
 * off to renderProduct. The shelf toggle button is registered as a child click, so the hosting
 * screen handles it through the adapter's child click callback, not here.
 */
package com.quadatro.biz.module.products.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.MyProductEntity;

public class MyProductAdapter extends BaseQuickAdapter<MyProductEntity.DataBean, BaseViewHolder> {

    public MyProductAdapter() {
        super(R.layout.my_product_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductEntity.DataBean item) {
        renderProduct(helper, item);
    }

    protected void renderProduct(BaseViewHolder helper, MyProductEntity.DataBean item) {
        String picUrl = item.getMain_img();
        String name = item.getName();
        String rent = item.getRent();
        int shelf = item.getOn_shelf();
        // Free stock is total stock less blocked, hidden and currently rented units, e.g. 20 - 2 -
        // 3 - 5 = 10. Nothing here stops the result from going below zero.
        int actualStock = item.getStock() - item.getBlocked_stock() - item.getHidden_stock() - item.getRenting();
        // Shelf 0 shows the off-shelf status with a put-on-shelf action, and 1 shows the reverse.
        // Any other value sets neither label.
        if (shelf == 0) {
            helper.setText(R.id.my_product_shelf_item, "已下架");
            helper.setText(R.id.my_product_setting_item, "上架");
        } else if (shelf == 1) {
            helper.setText(R.id.my_product_shelf_item, "已上架");
            helper.setText(R.id.my_product_setting_item, "下架");
        }
        helper.setText(R.id.my_product_stock_item, String.valueOf(actualStock));
        helper.setText(R.id.my_product_name_item, name);
        // An empty or null rent clears the field instead of showing the monthly unit suffix on its
        // own.
        if (!TextUtils.isEmpty(rent)) {
            helper.setText(R.id.my_product_rent_item, rent.concat("元/月"));
        } else {
            helper.setText(R.id.my_product_rent_item, "");
        }
        // The default picture covers both loading and failed loads. The RESULT disk strategy
        // caches the transformed image, so the centre-cropped version is reused on later binds.
        Glide.with(mContext)
                .load(picUrl)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .crossFade()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(R.id.my_product_pic_item));
        helper.addOnClickListener(R.id.my_product_setting_item);
    }
}
