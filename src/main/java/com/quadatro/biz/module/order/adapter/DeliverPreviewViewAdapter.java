/*
 * Pages through delivery images in a ViewPager, one zoomable PhotoView per page, loaded by Glide
 * from the bean's local file path. setImages must be called before the pager asks for getCount,
 * because images starts as null. A tap on any page passes the whole image list to the registered
 * listener. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged rebuilds every
 * page.
 */
package com.quadatro.biz.module.order.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.DeliverImageBean;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class DeliverPreviewViewAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<DeliverImageBean> images;
    private PhotoTopListener photoTopListener;

    public DeliverPreviewViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    public void setPhotoTopListener(PhotoTopListener photoTopListener) {
        this.photoTopListener = photoTopListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its view, since createPhotoView returns the view it adds.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

    public void setImages(ArrayList<DeliverImageBean> images) {
        // Keeps the caller's list, so later changes to it appear after notifyDataSetChanged.
        this.images = images;
    }

    public ImageView createPhotoView(ViewGroup container, int position) {
        // 图片浏览控件
        PhotoView photoView = new PhotoView(container.getContext());

        // 设置图片的url
        Glide.with(context).load(new File(images.get(position).getPath()))
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .crossFade()
                .into(photoView);
        // 将PhotoView加入到ViewPager中
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The tap coordinates are ignored; the listener receives the full list, not the tapped
        // position.
        photoView.setOnPhotoTapListener((view, x, y) -> {

            if (photoTopListener != null) {
                photoTopListener.onPhotoTap(images);
            }
        });

        // 返回PhotoView，作为Item的View
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches createPhotoView, which returns a PhotoView, a kind of ImageView.
        container.removeView((ImageView) object);
    }

    public interface PhotoTopListener {
        void onPhotoTap(ArrayList<DeliverImageBean> images);
    }
}
