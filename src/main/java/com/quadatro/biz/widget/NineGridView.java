/*
 * Lays out up to nine image children in a three-column grid of square cells separated by a 3 dp
 * gap. setAdapter rebuilds the children from the adapter's URL list: one image view per URL, each
 * wired to report its position and the full list on click, and handed to the shared static loader
 * for display. onMeasure sizes the cells from the available width and stores cellSize, which
 * onLayout then uses to place each child by row and column. The view hides itself when there are
 * no images.
 */
package com.quadatro.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadatro.biz.module.user.adapter.NineGridViewAdapter;

import java.util.List;

/**
 * 九宫格图片：每行 3 张，最多显示 9 张，超出的张数显示在最后一张上
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;
    /**
     * Static, so one loader set once serves every grid; while it is null, images are added but
     * nothing loads them.
     */
    private static ImageLoader imageLoader;

    private final int gridSpacing;
    private int cellSize;
    private List<String> images;
    private OnImageItemClickListener imageItemClickListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setImageItemClickListener(OnImageItemClickListener listener) {
        imageItemClickListener = listener;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        // Old children are dropped before anything else, so an empty or null adapter also clears a
        // grid that was reused.
        removeAllViews();
        images = adapter == null ? null : adapter.getImages();
        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // At most MAX_SIZE views are made; any further URLs are only counted on the last cell.
        int count = Math.min(images.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = adapter.createImageView(getContext());
            imageView.setOnClickListener(v -> {
                if (imageItemClickListener != null) {
                    imageItemClickListener.onImageItemClick(getContext(), (ImageView) v, position, images);
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageView, images.get(i));
            }
            // The ninth cell gets the number of URLs not shown; with exactly nine images this is 0
            // and the wrapper draws no overlay.
            if (i == MAX_SIZE - 1 && imageView instanceof NineGridViewWrapper) {
                ((NineGridViewWrapper) imageView).setMoreNum(images.size() - MAX_SIZE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Three cells and two gaps fill the inner width. With width 330, no padding and a 6 px
        // gap, each cell is (330 - 12) / 3 = 106 px; a width too small for the gaps gives 0, not a
        // negative size.
        cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gridSpacing * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With no children the height is 0 and padding is not added.
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gridSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes in column i % 3 and row i / 3; child 4 sits in the middle cell of the
            // second row.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + gridSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + gridSpacing);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }

    /** 图片加载器，在 Application 中设置 */
    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String url);
    }

    /** 点击第 position 张图片 */
    public interface OnImageItemClickListener {
        void onImageItemClick(Context context, ImageView imageView, int position, List<String> urlList);
    }
}
