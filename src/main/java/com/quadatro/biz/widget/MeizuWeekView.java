package com.quadatro.biz.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 魅族日历-周视图
 */

public class MeizuWeekView extends WeekView {

    /**
     * Pixel sizes converted from dp once, in the constructor.
     */
    private float radius;
    private int padding;
    private Paint textPaint = new Paint();
    private Paint fillPaint = new Paint();
    private float textBaseline;

    public MeizuWeekView(Context context) {
        super(context);

        textPaint.setTextSize(dipToPx(context, 8));
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // This colour is replaced on every draw by calendar.h() in the scheme method.
        fillPaint.setColor(0xffed5353);
        fillPaint.setFakeBoldText(true);

        radius = dipToPx(getContext(), 7);
        padding = dipToPx(getContext(), 4);

        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        // The offset of the text baseline below the top of the circle, taken from fillPaint's font
        // metrics plus 1 dp.
        textBaseline = radius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

        // The blur mask filter is rendered through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        // SOLID keeps the circle opaque inside and blurs only the 25 px rim outside it.
        fillPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        o.setStyle(Paint.Style.FILL);
        // There is a single row, so the vertical bounds are measured from 0 rather than from a y.
        canvas.drawRect(x + padding, padding, x + w - padding, v - padding, o);
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        fillPaint.setColor(calendar.h());
        // At density 2 (padding 8 px, radius 14 px), the centre is 15 px left of x + w and 22 px
        // from the top.
        canvas.drawCircle(x + w - padding - radius / 2, padding + radius, radius, fillPaint);
        // textPaint is left-aligned, so half the measured width is subtracted to centre the text
        // on the circle.
        canvas.drawText(calendar.g(), x + w - padding - radius / 2 - measureText(calendar.g()) / 2, padding + textBaseline, textPaint);
    }

    private float measureText(String text) {
        return textPaint.measureText(text);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        int top = -v / 6;
        boolean isInRange = c(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx, this.x + top, q);
            canvas.drawText(calendar.f(), cx, this.x + v / 10, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c()), cx, this.x + top, calendar.d() && isInRange ? p : this.i);
            canvas.drawText(calendar.f(), cx, this.x + v / 10, j);
        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, this.x + top, calendar.e() && isInRange ? r : calendar.d() && isInRange ? h : this.i);
            canvas.drawText(calendar.f(), cx, this.x + v / 10, calendar.e() && isInRange ? this.s : calendar.d() ? j : l);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5 + 0.5, which gives 11.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
