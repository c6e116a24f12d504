// Stand-in for ImagePicker's ImagePicker: the shared picking settings read by ImageGridActivity
// (multi mode, selection limit) and the app's ImageLoader. Crop settings are kept but no crop runs.
package com.lzy.imagepicker;

import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean saveRectangle;
    private boolean freeCrop;
    private FreeCropImageView.CropMode freeCropMode = FreeCropImageView.CropMode.FREE;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multi) {
        multiMode = multi;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void setCrop(boolean enable) {
        crop = enable;
    }

    /**
     * The flag is stored but no camera entry is offered, unlike the library's grid, which then
     * shows a camera cell first.
     */
    public void setShowCamera(boolean show) {
        showCamera = show;
    }

    public void setSaveRectangle(boolean save) {
        saveRectangle = save;
    }

    public void setFreeCrop(boolean enable, FreeCropImageView.CropMode mode) {
        freeCrop = enable;
        freeCropMode = mode;
    }

    public void setStyle(CropImageView.Style cropStyle) {
        style = cropStyle;
    }
}
