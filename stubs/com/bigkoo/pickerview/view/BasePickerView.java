// Stand-in for Android-PickerView's BasePickerView: the picker shows as a plain dialog with the
// title, the wheel columns (NumberPickers) and submit/cancel buttons.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private AlertDialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    /** The wheel columns. */
    protected abstract View createContent();

    /** Reads the columns and calls the listener. */
    protected abstract void returnData(View clickView);

    /**
     * The dialog is built on the first call and then reused, so options changed later do not reach
     * it; the real picker is a view laid over the decor view unless set to be a dialog.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mPickerOptions.context)
                    .setTitle(mPickerOptions.textContentTitle)
                    .setView(createContent())
                    .setPositiveButton(mPickerOptions.textContentConfirm, (d, which) ->
                            returnData(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)))
                    .setNegativeButton(mPickerOptions.textContentCancel, null)
                    .create();
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Adds a wheel with its label (if any) to row. */
    protected NumberPicker addColumn(LinearLayout row, String label) {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView text = new TextView(mPickerOptions.context);
            text.setText(label);
            row.addView(text);
        }
        return picker;
    }

    protected LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mPickerOptions.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return row;
    }
}
