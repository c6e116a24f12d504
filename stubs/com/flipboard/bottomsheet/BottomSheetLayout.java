// Stand-in for Flipboard's BottomSheetLayout: a FrameLayout over its content that shows a sheet view
// at the bottom above a dimmed cover; tapping the cover dismisses the sheet.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void showWithSheetView(View sheet) {
        if (sheetView != null) dismissSheet();
        if (dimView == null) {
            dimView = new View(getContext());
            dimView.setBackgroundColor(0x80000000);
            dimView.setOnClickListener(v -> dismissSheet());
        }
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (sheet.getParent() instanceof ViewGroup) ((ViewGroup) sheet.getParent()).removeView(sheet);
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        // The sheet appears at once at its own height. The library animates it in, first shows it
        // peeked, and lets it be dragged open.
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, Gravity.BOTTOM));
        sheetView = sheet;
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
    }
}
