/*
 * A horizontal seek bar drawn on a canvas, with a floating bubble of the rounded progress shown
 * only while a drag is in progress. Touch events go through moveTo, which maps the finger's x onto
 * the track and stores a float progress clamped to min..max. onDraw reads that same progress
 * through thumbX to place the thumb. Listeners hear start, change and stop from touches, and a
 * change with fromUser false from setProgress. ConfigBuilder copies min, max and progress, then
 * writes them back together in build, so the bounds are set before progress is clamped against
 * them.
 */
package com.quadatro.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadatro.biz.R;

/**
 * A seek bar between min and max (0..100 until configured through getConfigBuilder()). While the
 * user drags the thumb, a bubble above it shows the current whole-number progress. Touches are
 * ignored while the view is disabled.
 */
public class BubbleSeekBar extends View {
    /**
     * min and max bound progress; build keeps max at least min, so clamp always has a non-empty
     * range.
     */
    private float min = 0;
    private float max = 100;
    private float progress;
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; it decides whether onDraw
     * paints the bubble.
     */
    private boolean dragging;
    private OnProgressChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubbleRect = new RectF();
    private final int trackSize = BubbleUtils.dpToPx(2);
    private final int thumbRadius = BubbleUtils.dpToPx(7);
    private final int bubblePadding = BubbleUtils.dpToPx(4);
    private final int activeColor;
    private final int inactiveColor;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inactiveColor = 0xFFDDDDDD;
        paint.setTextSize(BubbleUtils.spToPx(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb (clamped to min..max); the listener hears it with fromUser false.
     */
    public void setProgress(float progress) {
        // Clamped against the current bounds, and the listener is told even when the value did not
        // change.
        this.progress = clamp(progress);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
        }
        invalidate();
    }

    public int getProgress() {
        // Rounds half up: 49.5 reports 50 and 49.4 reports 49.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /**
     * A builder holding the current min, max and progress; its build() applies them to this bar.
     */
    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        float span = max - min;
        // A zero span (min equal to max) puts the thumb at the left end instead of dividing by
        // zero. Example: min 0, max 100, progress 25 on a track from 10 to 410 gives x = 10 + 0.25
        // * 400 = 110.
        float fraction = span > 0 ? (progress - min) / span : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the thumb's diameter plus a bubble of one text line with padding. With
        // thumbRadius 14, text size 24 and bubblePadding 8, the content is 28 + 24 + 24 = 76 px
        // plus vertical padding.
        int height = getPaddingTop() + getPaddingBottom() + 2 * thumbRadius
                + (int) (paint.getTextSize() + 3 * bubblePadding);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs along the bottom, one thumb radius above the bottom padding, leaving the
        // space above for the bubble.
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        paint.setStrokeWidth(trackSize);
        paint.setColor(inactiveColor);
        // The part right of the thumb is painted first in the inactive grey; the part left of it
        // follows in the active colour.
        canvas.drawLine(x, y, trackRight(), y, paint);
        // A disabled bar shows its filled part and thumb in grey too.
        paint.setColor(isEnabled() ? activeColor : inactiveColor);
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
        if (dragging) {
            String text = String.valueOf(getProgress());
            float halfWidth = paint.measureText(text) / 2 + bubblePadding;
            float bottom = y - thumbRadius - bubblePadding / 2f;
            // The bubble is as wide as the text plus bubblePadding on each side and sits just
            // above the thumb. It keeps the track's colour because the paint colour is not changed
            // before it.
            bubbleRect.set(x - halfWidth, bottom - paint.getTextSize() - 2 * bubblePadding, x + halfWidth, bottom);
            canvas.drawRoundRect(bubbleRect, bubblePadding, bubblePadding, paint);
            paint.setColor(0xFFFFFFFF);
            // The paint is left white here; the next onDraw resets the colour before drawing the
            // track.
            canvas.drawText(text, x, bottom - bubblePadding - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets the parent handle touches while the bar is disabled.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while the thumb is
                    // dragged horizontally.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // Reported before moveTo, so it carries the progress as it was before the
                    // touch.
                    listener.onStartTrackingTouch(this, getProgress(), getProgressFloat());
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before dragging is cleared, so the stop callback
                // sees the progress at the lift point.
                moveTo(event.getX());
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, getProgress(), getProgressFloat(), true);
                }
                // Redraws so the bubble disappears now that dragging is false.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the thumb under x; the listener hears every change of the whole-number progress.
     */
    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // Positions outside the track pin to its ends. A zero or negative track width, as before
        // layout, maps every x to min.
        float fraction = width > 0 ? Math.max(0, Math.min(1, (x - trackLeft()) / width)) : 0;
        int before = getProgress();
        progress = clamp(min + fraction * (max - min));
        // Only a change of the rounded value is reported: moving from 10.4 to 10.6 fires (10 to
        // 11), while 10.6 to 11.3 does not.
        if (listener != null && getProgress() != before) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
        }
        invalidate();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * Sets min, max and progress of its BubbleSeekBar together; nothing changes until build().
     */
    public static class ConfigBuilder {
        private final BubbleSeekBar seekBar;
        private float min;
        private float max;
        private float progress;

        /**
         * Starts from the bar's current values, so a caller sets only what it wants to change.
         */
        ConfigBuilder(BubbleSeekBar seekBar) {
            this.seekBar = seekBar;
            min = seekBar.min;
            max = seekBar.max;
            progress = seekBar.progress;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Applies the values (max below min is raised to min; progress is clamped) and redraws.
         */
        public void build() {
            seekBar.min = min;
            // min is written first and max is raised to it, so clamp below uses the new bounds.
            // Example: min 50, max 20 becomes 50..50.
            seekBar.max = Math.max(min, max);
            // Progress goes through the bar's clamp after both bounds are stored; progress 80 with
            // 0..60 becomes 60.
            seekBar.progress = seekBar.clamp(progress);
            seekBar.requestLayout();
            seekBar.invalidate();
        }
    }
}
