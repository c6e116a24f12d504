/*
 * Pages through full-screen zoomable images from local file paths. Tapping a photo puts the
 * current list back into the host ImagePreviewActivity's intent, sets result code 17, and
 * finishes. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged every page is
 * rebuilt from the current list. setImages must be called before the pager asks for getCount.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.module.user.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PreviewViewAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;
    /**
     * The result code the launching screen receives when a tap finishes the preview with a
     * non-empty list.
     */
    private final int resultCode = 17;

    public PreviewViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ImageView createPhotoView(ViewGroup container, int position) {
        // The PhotoView is built from the container's context, while Glide is bound to the stored
        // context.
        PhotoView img = new PhotoView(container.getContext());
        //显示本地图片
        Glide.with(context)
                .load(new File(images.get(position)))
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
            // With an empty list no result is set here, and the activity just finishes.
            if (!images.isEmpty()) {
                // Reuses the intent that started the activity and puts the shared list on it under
                // "extras".
                Intent intent = ((ImagePreviewActivity) context).getIntent();
                intent.putExtra("extras", images);
                ((ImagePreviewActivity) context).setResult(resultCode, intent);
            }
            ((ImagePreviewActivity) context).finish();
        });
        return img;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, so a shorter list never leaves stale pages.
        return POSITION_NONE;
    }
}
