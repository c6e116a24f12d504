// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: draws a copy of the
// section header (items of the given view type) above the first visible item at the top of the
// RecyclerView, pushed up by the next header, and reports taps on it (on its click ids, or on the
// header itself unless disabled) to the OnHeaderClickListener.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int[] clickIds;
    private final boolean disableHeaderClick;
    private final OnHeaderClickListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = -1;
    private int pinnedTop;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.type;
        clickIds = builder.clickIds;
        disableHeaderClick = builder.disableHeaderClick;
        listener = builder.listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        pinnedPosition = -1;
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = -1;
        for (int i = first; i >= 0 && i < adapter.getItemCount(); i--) {
            if (adapter.getItemViewType(i) == headerType) {
                headerPos = i;
                break;
            }
        }
        if (headerPos < 0) return;
        if (pinnedHolder == null) pinnedHolder = adapter.createViewHolder(parent, headerType);
        adapter.bindViewHolder(pinnedHolder, headerPos);
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && adapter.getItemViewType(pos) == headerType) {
                if (child.getTop() < header.getHeight() + parent.getPaddingTop()) {
                    offset = child.getTop() - header.getHeight() - parent.getPaddingTop();
                }
                break;
            }
        }
        pinnedPosition = headerPos;
        pinnedTop = parent.getPaddingTop() + offset;
        c.save();
        c.translate(parent.getPaddingLeft(), pinnedTop);
        header.draw(c);
        c.restore();
    }

    private void attach(RecyclerView parent) {
        if (recyclerView == parent) return;
        recyclerView = parent;
        // This stub reports only taps, as a down then an up on the header; the library's listener
        // also has a long-press callback, which nothing here detects or calls.
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean pressed;

            /** Depending on the RecyclerView's state an event arrives at either method; both handle it. */
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return handle(rv, e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                handle(rv, e);
            }

            private boolean handle(RecyclerView rv, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        pressed = onHeader(e);
                        return pressed;
                    case MotionEvent.ACTION_UP:
                        boolean wasPressed = pressed;
                        pressed = false;
                        if (wasPressed && onHeader(e)) click(e.getX() - rv.getPaddingLeft(), e.getY() - pinnedTop);
                        return wasPressed;
                    case MotionEvent.ACTION_CANCEL:
                        pressed = false;
                        return false;
                    default:
                        return pressed;
                }
            }
        });
    }

    private boolean onHeader(MotionEvent e) {
        return pinnedPosition >= 0 && pinnedHolder != null && e.getY() >= pinnedTop
                && e.getY() < pinnedTop + pinnedHolder.itemView.getHeight();
    }

    private void click(float x, float y) {
        View header = pinnedHolder.itemView;
        if (listener == null) return;
        if (clickIds != null) {
            for (int id : clickIds) {
                View view = header.findViewById(id);
                if (view == null || view.getVisibility() != View.VISIBLE) continue;
                int left = 0;
                int top = 0;
                for (View v = view; v != header && v != null; v = (View) v.getParent()) {
                    left += v.getLeft();
                    top += v.getTop();
                }
                if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                    listener.onHeaderClick(view, id, pinnedPosition);
                    return;
                }
            }
        }
        if (!disableHeaderClick) listener.onHeaderClick(header, -1, pinnedPosition);
    }

    public static class Builder {
        private final int type;
        private int[] clickIds;
        private boolean disableHeaderClick;
        private OnHeaderClickListener listener;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setClickIds(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder disableHeaderClick(boolean disable) {
            disableHeaderClick = disable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            listener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
