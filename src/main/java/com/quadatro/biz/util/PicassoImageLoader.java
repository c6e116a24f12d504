/*
 * Gives the image picker a loader that reads local files through Glide and shows a default picture
 * while loading and on error. Thumbnails get a fixed size, previews do not.
 */
package com.quadatro.biz.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Thumbnails are center-cropped, resized to the width and height the picker passes, then
        // faded in.
        Glide.with(activity).load(new File(path))
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .override(width,height)
                .crossFade()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // No override here, so Glide sizes the image to the target ImageView rather than to the
        // width and height passed in.
        Glide.with(activity).load(new File(path))
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }
}
