/*
 * Adds a bottom gap of half spacing under each cell of a RecyclerView treated as three items per
 * row. In onDraw it draws a line of width spacing along the bottom edge of every visible cell that
 * is not in the last row. Left and right offsets are zero for every position, so only rows are
 * separated.
 */
package com.quadatro.biz.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.utils.JUtils;

public class IndexItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = JUtils.dip2px(1.3f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildLayoutPosition(view);
        // Both branches give the same result: no side gaps and half of spacing below each cell,
        // for example 1 px when spacing is 3 px.
        if (pos % 3 != 0) {
            outRect.right = 0;
            outRect.bottom = spacing / 2;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing / 2;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#D8D8D8"));
        paint.setStrokeWidth(spacing);

        int maxChildCount = parent.getChildCount();
        // This is the row count rounded up: 7 items give 3 rows.
        int maxRowCount = (state.getItemCount() - 1) / 3 + 1;
        for (int i = 0; i < maxChildCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildLayoutPosition(child);
            float left = child.getX();
            float top = child.getY();
            int width = child.getWidth();
            int height = child.getHeight();

            // The branch is picked by child index i, not by layout position, but all three
            // branches draw the same bottom line, so only the row test on pos matters. With 4
            // items there are 2 rows: position 2 is in row 1 and gets a line, while position 3 is
            // in row 2 and does not.
            if (0 == i % 3) {
                //0,3,6,9
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, top + height, left + width, top + height, paint);
                }
            } else if (2 == i % 3) {
                //2,5,8
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, top + height, left + width, top + height, paint);
                }
            } else {
                //1,4,7,10
                if (pos / 3 + 1 < maxRowCount) {
                    //不是最后一行
                    c.drawLine(left, top + height, left + width, top + height, paint);
                }
            }
        }

        super.onDraw(c, parent, state);
    }
}
