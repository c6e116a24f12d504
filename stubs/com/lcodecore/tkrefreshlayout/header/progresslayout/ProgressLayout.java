// Stand-in for lcodecore TwinklingRefreshLayout's ProgressLayout: a spinning progress header.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Centres an indeterminate ProgressBar tinted with only the first colour, whereas the library's
 * spinner cycles through all colours given.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar progressBar;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Tints the spinner with the first colour given. */
    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
