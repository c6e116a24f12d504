// Stand-in for lcodecore TwinklingRefreshLayout's BallPulseView: three balls shown while loading more.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Draws three still, density-scaled balls three radii apart and asks ten radii of height; unlike
 * the library view, nothing ever animates them.
 */
public class BallPulseView extends View implements IBottomView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xffeeeeee;
    private int animatingColor = 0xffe75946;
    private final float radius;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 10), heightMeasureSpec));
    }

    /** Draws three balls; the middle one in the animating colour. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            paint.setColor(i == 0 ? animatingColor : normalColor);
            canvas.drawCircle(cx + i * radius * 3, cy, radius, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
