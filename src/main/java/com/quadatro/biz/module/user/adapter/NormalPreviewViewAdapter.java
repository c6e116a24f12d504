/*
 * Pages through full-screen zoomable images loaded by Glide from string sources. Tapping a photo
 * finishes the host BaseActivity with a back animation. setImages must be called before the pager
 * asks for getCount, because images is null until then.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class NormalPreviewViewAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;

    public NormalPreviewViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its PhotoView, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that createPhotoView added for this page.
        container.removeView((ImageView) object);
    }

    public void setImages(ArrayList<String> images) {
        // Stores the reference without calling notifyDataSetChanged.
        this.images = images;
    }

    public ImageView createPhotoView(ViewGroup container, int position) {
        PhotoView img = new PhotoView(context);
        //显示图片
        Glide.with(context)
                .load(images.get(position))
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .crossFade()
                .into(img);
        // The page is added to the container before it is returned, as a PagerAdapter page must
        // be.
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //图片点击监听
        img.setOnPhotoTapListener((view, x, y) -> {
            ((BaseActivity) context).finish();
            ((BaseActivity) context).overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        });
        return img;
    }
}
