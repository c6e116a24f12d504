/*
 * An image cell of the grid that, once given a positive count of hidden images, dims itself and
 * draws "+count" in large white centred text over the picture.
 */
package com.quadatro.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 九宫格里的一张图片；有未显示的图片时蒙上半透明层并显示 "+张数"
 */
public class NineGridViewWrapper extends ImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int moreNum;

    public NineGridViewWrapper(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (moreNum > 0) {
            canvas.drawColor(0x88000000);
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on the view's middle rather than resting them on it.
            float baseY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText("+" + moreNum, getWidth() / 2f, baseY, textPaint);
        }
    }
}
