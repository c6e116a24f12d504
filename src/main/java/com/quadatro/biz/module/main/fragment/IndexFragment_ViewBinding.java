/*
 * Connects IndexFragment to its inflated layout. The constructor looks up ten views by id into the
 * fragment's fields, plus two click views whose clicks, with rapid repeats suppressed, both go to
 * onViewClicked; one of them is also stored as the right field. Both click views are kept here so
 * unbind can remove their listeners. unbind nulls every field it set and its own target, so it may
 * run only once.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already released.
     */
    protected T target;

    /**
     * Same view as target.right, kept here so unbind can still clear its listener after the
     * fragment field is nulled.
     */
    private View viewRight;

    private View viewHeadPackDownLayout;

    @UiThread
    public IndexFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a mismatched view type makes these lookups throw IllegalStateException
        // when the view is created.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.indexRecy = Utils.findRequiredViewAsType(source, R.id.index_recy, "field 'indexRecy'", RecyclerView.class);
        target.headRecy = Utils.findRequiredViewAsType(source, R.id.head_recy, "field 'headRecy'", RecyclerView.class);
        target.headPackDownImg = Utils.findRequiredViewAsType(source, R.id.head_pack_down_img, "field 'headPackDownImg'", ImageView.class);
        target.headPackDownText = Utils.findRequiredViewAsType(source, R.id.head_pack_down_text, "field 'headPackDownText'", TextView.class);
        target.headWaitingLayout = Utils.findRequiredViewAsType(source, R.id.head_waiting_layout, "field 'headWaitingLayout'", LinearLayout.class);
        target.headWaitingCount = Utils.findRequiredViewAsType(source, R.id.head_waiting_count, "field 'headWaitingCount'", TextView.class);
        target.headNothingText = Utils.findRequiredViewAsType(source, R.id.head_nothing_text, "field 'headNothingText'", TextView.class);
        // Looked up as a plain View, so any view type is accepted for this id.
        target.headPackLayout = Utils.findRequiredView(source, R.id.head_pack_layout, "field 'headPackLayout'");
        View view;
        // The right view is both a field and a click target: it is found once, then cast to
        // TextView for the field, and castView throws if it is another type.
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only a click target, not stored in the fragment; onViewClicked receives the clicked
        // view, so it can tell the two click targets apart by id.
        view = Utils.findRequiredView(source, R.id.head_pack_down_layout, "method 'onViewClicked'");
        viewHeadPackDownLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.swipeRefreshLayout = null;
        target.indexRecy = null;
        target.headRecy = null;
        target.headPackDownImg = null;
        target.headPackDownText = null;
        target.headWaitingLayout = null;
        target.headWaitingCount = null;
        target.headNothingText = null;
        target.headPackLayout = null;
        target.right = null;

        // Listener removal uses the kept view references, because target.right was already nulled
        // above.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewHeadPackDownLayout.setOnClickListener(null);
        viewHeadPackDownLayout = null;

        this.target = null;
    }
}
