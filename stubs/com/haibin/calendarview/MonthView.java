// Stand-in for huanghaibin CalendarView's MonthView: six weeks of day cells (Sunday first); the
// subclass draws each cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Places mItems seven per row from the left padding and passes each BaseView draw hook straight to
 * the subclass hook with the cell's x and y.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            drawCell(canvas, mItems.get(i), getPaddingLeft() + (i % 7) * mItemWidth, (i / 7) * mItemHeight);
        }
    }

    @Override
    final boolean onDrawSelectedCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, y, hasScheme);
    }

    @Override
    final void onDrawSchemeCell(Canvas canvas, Calendar calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x, y);
    }

    @Override
    final void onDrawTextCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws the selection; returning true lets the scheme be drawn over it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
