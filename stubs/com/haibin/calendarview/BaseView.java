// Stand-in for huanghaibin CalendarView's BaseView: the paints, cell size and day cells that the
// month/week views draw with, and tap/swipe handling reported to the owning CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();
    Calendar mSelected;
    CalendarView mParent;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint};
        Paint[] lunars = {mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mCurDayLunarTextPaint};
        for (Paint p : texts) init(p, 16 * sp);
        for (Paint p : lunars) init(p, 10 * sp);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setColors(0xff333333, 0xffe1e1e1, 0xffcfcfcf, 0xffe1e1e1, 0xffffffff, 0xffffffff, 0xff046cea, 0xff333333, 0xffff0000);
        setClickable(true);
    }

    private static void init(Paint paint, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    void setColors(int curMonthText, int otherMonthText, int curMonthLunar, int otherMonthLunar, int selectedText,
                   int selectedLunar, int selectedTheme, int schemeText, int curDayText) {
        mCurMonthTextPaint.setColor(curMonthText);
        mOtherMonthTextPaint.setColor(otherMonthText);
        mCurMonthLunarTextPaint.setColor(curMonthLunar);
        mOtherMonthLunarTextPaint.setColor(otherMonthLunar);
        mSelectTextPaint.setColor(selectedText);
        mSelectedLunarTextPaint.setColor(selectedLunar);
        mSelectedPaint.setColor(selectedTheme);
        mSchemeTextPaint.setColor(schemeText);
        mCurDayTextPaint.setColor(curDayText);
        mCurDayLunarTextPaint.setColor(curDayText);
    }

    /** Whether the day lies within the CalendarView's range. */
    protected final boolean isInRange(Calendar calendar) {
        return mParent == null || mParent.isInRange(calendar);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Here a horizontal swipe longer than three touch slops changes the month, with no
                // paging animation. In the library the CalendarView's ViewPager pages between
                // months, and BaseView only handles taps.
                if (Math.abs(dx) > 3 * slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    if (mParent != null) mParent.moveMonth(dx < 0 ? 1 : -1);
                } else if (mItemWidth > 0) {
                    int col = Math.min(6, (int) ((downX - getPaddingLeft()) / mItemWidth));
                    int index = (int) (downY / mItemHeight) * 7 + Math.max(0, col);
                    if (index >= 0 && index < mItems.size()) onClick(mItems.get(index));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void onClick(Calendar calendar) {
        if (mParent != null) {
            mParent.onDayClicked(calendar);
        } else {
            mSelected = calendar;
            invalidate();
        }
    }

    /** Draws one cell: selection and scheme backgrounds first, then the text. */
    void drawCell(android.graphics.Canvas canvas, Calendar calendar, int x, int y) {
        boolean isSelected = calendar.equals(mSelected);
        boolean hasScheme = calendar.hasScheme();
        if (hasScheme) {
            boolean drawScheme = !isSelected || onDrawSelectedCell(canvas, calendar, x, y, true);
            if (drawScheme) {
                mSchemePaint.setColor(calendar.getSchemeColor());
                onDrawSchemeCell(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            onDrawSelectedCell(canvas, calendar, x, y, false);
        }
        onDrawTextCell(canvas, calendar, x, y, hasScheme, isSelected);
    }

    abstract boolean onDrawSelectedCell(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void onDrawSchemeCell(android.graphics.Canvas canvas, Calendar calendar, int x, int y);

    abstract void onDrawTextCell(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
