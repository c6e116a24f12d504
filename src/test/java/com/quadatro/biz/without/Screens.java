package com.quadatro.biz.without;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadatro.biz.TestBackend;

/** Small helpers for the capital and withdrawal tests. */
final class Screens {
    private Screens() {
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls the row into view and gives its view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestBackend.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Taps the day cell at row/column (0-based) of a CalendarView's month grid. */
    static void tapDay(ViewGroup calendar, int row, int column) {
        View month = calendar.getChildAt(1);
        float x = (column + 0.5f) * month.getWidth() / 7, y = (row + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
