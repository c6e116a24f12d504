package com.quadatro.biz.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path))
                .b(R.drawable.default_pic)
                .c(R.drawable.default_pic)
                .a()
                .a(width,height)
                .c()
                .into(imageView);
    }

    @Override
    public void b(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path))
                .b(R.drawable.default_pic)
                .c(R.drawable.default_pic)
                .a()
                .c()
                .into(imageView);
    }
}
