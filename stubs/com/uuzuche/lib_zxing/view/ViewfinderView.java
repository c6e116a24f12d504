// Stand-in for android-zxingLibrary's ViewfinderView: draws the scanner frame (a square with corner
// marks) over a dimmed surround.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The frame here is always three fifths of the shorter side, centred in the view; the
        // library's view takes its frame from the camera manager and also animates a scan line,
        // which this stub does not draw.
        int size = Math.min(w, h) * 3 / 5;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        int right = left + size;
        int bottom = top + size;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        paint.setColor(0xff00ff00);
        int len = size / 10;
        int t = Math.max(4, size / 60);
        canvas.drawRect(left, top, left + len, top + t, paint);
        canvas.drawRect(left, top, left + t, top + len, paint);
        canvas.drawRect(right - len, top, right, top + t, paint);
        canvas.drawRect(right - t, top, right, top + len, paint);
        canvas.drawRect(left, bottom - t, left + len, bottom, paint);
        canvas.drawRect(left, bottom - len, left + t, bottom, paint);
        canvas.drawRect(right - len, bottom - t, right, bottom, paint);
        canvas.drawRect(right - t, bottom - len, right, bottom, paint);
    }
}
