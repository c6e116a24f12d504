// Stand-in for huanghaibin CalendarView: a week-day bar over one month of day cells drawn by the
// MonthView class named by the layout attribute month_view (a plain default otherwise). Tapping a
// day selects it, swiping sideways changes the month; the range limits both. Colours come from the
// attributes current_month_text_color, other_month_text_color, current_month_lunar_text_color,
// other_month_lunar_text_color, selected_text_color, selected_lunar_text_color, selected_theme_color,
// scheme_text_color and current_day_text_color when the layout sets them.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private final MonthView monthView;
    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    private int minKey = 19710101;
    private int maxKey = 20551231;
    private int shownYear;
    private int shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = createMonthView(context, attr(attrs, "month_view"));
        monthView.mParent = this;
        monthView.setColors(color(attrs, "current_month_text_color", 0xff333333), color(attrs, "other_month_text_color", 0xffe1e1e1),
                color(attrs, "current_month_lunar_text_color", 0xffcfcfcf), color(attrs, "other_month_lunar_text_color", 0xffe1e1e1),
                color(attrs, "selected_text_color", 0xffffffff), color(attrs, "selected_lunar_text_color", 0xffffffff),
                color(attrs, "selected_theme_color", 0xff046cea), color(attrs, "scheme_text_color", 0xff333333),
                color(attrs, "current_day_text_color", 0xffff0000));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.mSelected = today;
        showMonth(today.getYear(), today.getMonth());
    }

    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    private int color(AttributeSet attrs, String name, int defaultColor) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            try {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? getResources().getColor(res, null) : Color.parseColor(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create month_view " + className, e);
            }
        }
        return new DefaultMonthView(context);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        monthView.invalidate();
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= minKey && calendar.key() <= maxKey;
    }

    /** Shows the month of the day and selects it (not a click); days out of range are ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.of(year, month, day);
        if (!isInRange(calendar)) return;
        select(calendar, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        select(calendar, true);
    }

    /** Pages by months; the first day of the new month in range (or today) becomes selected. */
    void moveMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 10000 + month * 100 + 31 < minKey || year * 10000 + month * 100 + 1 > maxKey) return;
        Calendar first = year == today.getYear() && month == today.getMonth() ? today : Calendar.of(year, month, 1);
        if (!isInRange(first)) first = Calendar.of(minKey / 10000, minKey / 100 % 100, minKey % 100);
        select(first, false);
    }

    private void select(Calendar calendar, boolean isClick) {
        monthView.mSelected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        calendar.setCurrentMonth(true);
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    /**
     * The month is redrawn in place by refilling the one MonthView with 42 days, whereas the
     * library pages between months in a MonthViewPager that holds a view per month.
     */
    private void showMonth(int year, int month) {
        boolean yearChanged = shownYear != 0 && year != shownYear;
        shownYear = year;
        shownMonth = month;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        monthView.mItems.clear();
        for (int i = 0; i < 42; i++) {
            Calendar c = Calendar.of(day);
            c.setCurrentMonth(c.getMonth() == month);
            monthView.mItems.add(c);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.invalidate();
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    /** Used when the layout names no month_view: a filled selection and the day number. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            android.graphics.Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }
}
