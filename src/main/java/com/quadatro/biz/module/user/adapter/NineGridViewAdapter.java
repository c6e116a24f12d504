/*
 * Holds a context and the image list for a nine-grid view, and creates each cell as a
 * NineGridViewWrapper cropped to the center. It is abstract yet declares no abstract method, so
 * callers use empty anonymous subclasses.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quadatro.biz.widget.NineGridViewWrapper;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridViewAdapter implements Serializable {

    protected Context context;
    private List<String> images;

    public NineGridViewAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Uses the context passed in, not the stored field.
     */
    public ImageView createImageView(Context context) {
        NineGridViewWrapper imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Returns the same list given to the constructor, with no copy.
     */
    public List<String> getImages() {
        return images;
    }

}
