/*
 * Lets NineGridView load each cell's image from a URL through Picasso, showing the same default
 * picture while loading and when loading fails.
 */
package com.quadatro.biz.util;

import android.content.Context;
import android.widget.ImageView;

import com.quadatro.biz.R;
import com.quadatro.biz.widget.NineGridView;
import com.squareup.picasso.Picasso;

public class NineViewImageLoader implements NineGridView.ImageLoader {
    @Override
    public void displayImage(Context context, ImageView imageView, String url) {
        Picasso.with(context).load(url)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(imageView);
    }
}
