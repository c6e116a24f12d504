/*
 * Draws each day cell of a month for the haibin CalendarView. The selected day gets a filled,
 * inset rectangle, and days with a scheme get a small blurred circle with white scheme text in the
 * top right corner. Every day shows its number above its lunar text, in paints chosen by
 * selection, scheme, today, month and range. Sizes are fixed in the constructor from dp values,
 * and each draw method gets the cell's top-left x and y and uses the inherited mItemWidth and
 * mItemHeight.
 */
package com.quadatro.biz.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 魅族日历-月视图
 */

public class MeiZuMonthView extends MonthView {

    /**
     * Circle radius (7 dp) and inset from the cell edges (4 dp), in pixels after dipToPx rounding.
     */
    private float radius;
    private int padding;

    private Paint textPaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Offset from the padded cell top to the scheme text baseline. It is measured from fillPaint's
     * font metrics, and fillPaint's text size is never set, so it reflects the Paint default size
     * rather than textPaint's 8 dp.
     */
    private float textBaseline;

    public MeiZuMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dipToPx(context, 8));
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setFakeBoldText(true);

        radius = dipToPx(getContext(), 7);
        padding = dipToPx(getContext(), 4);

        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        textBaseline = radius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

        // BlurMaskFilter is not supported by hardware-accelerated drawing on many Android
        // releases, so the view draws through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        // SOLID keeps the circle itself opaque and adds a blurred halo of radius 25 px outside it.
        fillPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // mSelectedPaint is inherited, and its style is set to FILL on every call so the rectangle
        // is solid.
        canvas.drawRect(x + padding, y + padding, x + mItemWidth - padding, y + mItemHeight - padding, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The colour comes from each day's scheme, replacing whatever colour fillPaint had before
        // each circle is drawn.
        fillPaint.setColor(calendar.getSchemeColor());
        // At density 2 (padding 8 px, radius 14 px), the centre is 15 px left of x + mItemWidth and 22 px
        // below y.
        canvas.drawCircle(x + mItemWidth - padding - radius / 2, y + padding + radius, radius, fillPaint);
        // Subtracting half the measured text width centres the text on the circle's x, because
        // textPaint keeps the default left alignment.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - padding - radius / 2 - measureText(calendar.getScheme()) / 2, y + padding + textBaseline, textPaint);
    }

    private float measureText(String text) {
        return textPaint.measureText(text);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 6;
        boolean isInRange = isInRange(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + y + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : this.mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + y + mItemHeight / 10, mCurMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentDay() && isInRange ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : this.mOtherMonthTextPaint);
            // For a day that is not today, the lunar paint checks only isCurrentMonth. An
            // out-of-range day in the current month therefore gets the other-month number paint
            // but the current-month lunar paint.
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() && isInRange ? this.mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 is 11.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
