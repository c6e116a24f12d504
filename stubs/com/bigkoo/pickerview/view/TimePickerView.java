// Stand-in for Android-PickerView's TimePickerView: one wheel per field switched on by the type
// (year, month, day, hour, minute, second), limited to the range; submit gives the Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContent() {
        PickerOptions o = mPickerOptions;
        Calendar start = o.startDate;
        Calendar end = o.endDate;
        Calendar current = o.date != null ? o.date : Calendar.getInstance();
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        // Only the year wheel follows startDate and endDate, and the day wheel always runs to 31.
        // The library also narrows months and days at the range ends and to each month's length.
        // returnData makes up for this by clamping the day to the month and the result into the
        // range.
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        LinearLayout row = newRow();
        for (int i = 0; i < 6; i++) {
            if (!o.type[i]) continue;
            NumberPicker wheel = addColumn(row, o.labels[i]);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setWrapSelectorWheel(o.cyclic);
            wheel.setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i] = wheel;
        }
        return row;
    }

    @Override
    protected void returnData(View clickView) {
        Calendar c = Calendar.getInstance();
        if (mPickerOptions.date != null) c.setTimeInMillis(mPickerOptions.date.getTimeInMillis());
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
    }
}
