// Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (the second and
// third lists are indexed by the choices before them); submit gives the three indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        if (wheel1 != null) fill(wheel1, options1);
    }

    @Override
    protected View createContent() {
        LinearLayout row = newRow();
        wheel1 = addColumn(row, null);
        wheel2 = addColumn(row, null);
        wheel3 = addColumn(row, null);
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> fill2());
        wheel2.setOnValueChangedListener((p, oldVal, newVal) -> fill3());
        fill(wheel1, options1);
        return row;
    }

    private void fill2() {
        fill(wheel2, options2 == null || wheel1.getValue() >= options2.size() ? null : options2.get(wheel1.getValue()));
    }

    private void fill3() {
        List<List<T>> byCity = options3 == null || wheel1.getValue() >= options3.size() ? null : options3.get(wheel1.getValue());
        fill(wheel3, byCity == null || wheel2.getValue() >= byCity.size() ? null : byCity.get(wheel2.getValue()));
    }

    /** Shows items on wheel (hidden when there are none), selects the first, refreshes the wheels after it. */
    private void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        int n = items == null ? 0 : items.size();
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        String[] texts = new String[Math.max(1, n)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Here a wheel always restarts at index 0, so moving the first wheel resets the second and
        // third. By default the library keeps their index, clamped to the size of the new list.
        wheel.setValue(0);
        if (wheel == wheel1) {
            fill2();
        } else if (wheel == wheel2) {
            fill3();
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }
}
