// Stand-in for lcodecore TwinklingRefreshLayout: a RelativeLayout hosting one content child. Pulling
// down at the top starts a refresh, pulling up at the bottom starts a load-more (also startRefresh()/
// startLoadMore()); the header/footer view shows until finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragHandled;
    private float downY;
    private final int touchSlop;
    private final int pullDistance;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = touchSlop * 4;
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        if (header != null) addIndicator(header.getView(), ALIGN_PARENT_TOP, refreshing);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) removeView(bottomView.getView());
        bottomView = bottom;
        if (bottom != null) addIndicator(bottom.getView(), ALIGN_PARENT_BOTTOM, loadingMore);
    }

    private void addIndicator(View view, int rule, boolean visible) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        view.setVisibility(visible ? VISIBLE : GONE);
        addView(view, lp);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Nothing here reads this flag, so no edge bounce happens in this stub; in the library it
     * turns the over-scroll bounce on or off.
     */
    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** Shows the header and calls onRefresh, as a pull-down does. */
    public void startRefresh() {
        if (!enableRefresh || refreshing || loadingMore) return;
        refreshing = true;
        if (headerView != null) headerView.getView().setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    /** Shows the footer and calls onLoadMore, as a pull-up at the end does. */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) return;
        loadingMore = true;
        if (bottomView != null) bottomView.getView().setVisibility(VISIBLE);
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.getView().setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) bottomView.getView().setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** The hosted content: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView()) && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    /** Takes over a drag once it passes the touch slop beyond the content's top or bottom edge. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                float dy = ev.getY() - downY;
                return (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1)))
                        || (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1)));
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragHandled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragHandled) {
            dragHandled = pull(ev.getY() - downY);
        }
        return true;
    }

    /** Starts a refresh or load-more when the drag went far enough past the content's edge. */
    private boolean pull(float dy) {
        View content = content();
        if (dy > pullDistance && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            startRefresh();
            return true;
        }
        if (dy < -pullDistance && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
            startLoadMore();
            return true;
        }
        return false;
    }
}
