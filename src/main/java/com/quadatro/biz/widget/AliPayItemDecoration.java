/*
 * Spaces and draws divider lines for a RecyclerView grid that is treated as three items per row,
 * with column = position % 3 and row = position / 3. getItemOffsets reserves half of spacing
 * around each cell. onDraw runs before the children are drawn and paints lines of width spacing
 * into those gaps: a vertical line on the right edge of columns 0 and 1, and a horizontal line
 * under every row except the last. Both methods depend on the same fixed column count of three.
 */
package com.quadatro.biz.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.utils.JUtils;

public class AliPayItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel value from JUtils.dip2px(1.3f), computed once per instance; it is the stroke width,
     * and half of it is each gap.
     */
    private final int spacing = JUtils.dip2px(1.3f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildLayoutPosition(view);
        // Halving uses integer division, so a spacing of 3 px gives 1 px offsets. Only column 0
        // also gets a left gap, so the first column has gaps on both sides.
        if (pos % 3 != 0) {
            outRect.right = spacing / 2;
            outRect.bottom = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A new Paint is built on every draw pass. Each line is centred on a cell edge with the
        // full spacing as its width, so half of it falls inside the cell and half in the gap.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#D8D8D8"));
        paint.setStrokeWidth(spacing);

        int maxChildCount = parent.getChildCount();
        // This is the row count rounded up: 7 items give 6 / 3 + 1 = 3 rows. With 0 children it
        // is 1, but the loop never runs.
        int maxRowCount = (state.getItemCount() - 1) / 3 + 1;
        for (int i = 0; i < maxChildCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildLayoutPosition(child);
            float left = child.getX();
            float top = child.getY();
            int width = child.getWidth();
            int height = child.getHeight();

            float right;
            float bottom;
            // For 7 items (3 rows), position 5 is row 2 and gets a bottom line, while position 6
            // is row 3 and does not. Column 2 never gets a vertical line, so there is no
            // right-hand outer border.
            if (0 == pos % 3) {
                //0,3,6,9
                right = left + width;
                bottom = top + height;
                c.drawLine(right, top, right, bottom, paint);
                // pos / 3 + 1 is the 1-based row. Only cells above the last row get a bottom line.
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, bottom, right, bottom, paint);
                }
            } else if (2 == pos % 3) {
                //2,5,8
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, top + height, left + width, top + height, paint);
                }
            } else {
                //1,4,7,10
                right = left + width;
                bottom = top + height;
                c.drawLine(right, top, right, bottom, paint);
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, bottom, right, bottom, paint);
                }
            }
        }

        super.onDraw(c, parent, state);
    }
}
