/*
 * Shows photo addresses as images, each cell a third of the screen width less 20 dp, loaded by
 * Glide with a default picture shown while loading and on error.
 */
package com.quadatro.biz.module.order.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.jude.utils.JUtils;

public class DeliverGoodDetailPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DeliverGoodDetailPhotoAdapter() {
        super(R.layout.deliver_good_detail_photo_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPhoto(helper, item);
    }

    protected void bindPhoto(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.deliver_good_detail_photo_item);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // three photos per row
        int width = (JUtils.getScreenWidth() - JUtils.dip2px(20.0F)) / 3;
        // Example: a 1080 px screen at density 3 gives (1080 - 60) / 3 = 340 px; integer division
        // drops any remainder.
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        // Disk caching is turned off, so each image is loaded from its source again and not read
        // from Glide's disk cache.
        Glide.with(mContext).
                load(item).
                placeholder(R.drawable.default_pic).
                error(R.drawable.default_pic).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                crossFade(800).
                into(imageView);
    }
}
