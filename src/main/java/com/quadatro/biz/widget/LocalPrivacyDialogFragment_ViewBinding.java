/*
 * Connects a LocalPrivacyDialogFragment to its inflated view. The constructor looks up two
 * TextViews and four clickable views by id, writes the TextViews into the fragment's fields, and
 * sends every click to onViewClicked through a debouncing listener. unbind reverses all of this,
 * clearing the fields and listeners so the views no longer refer to the fragment. One binding
 * lasts from onCreateView to onDestroyView.
 */
package com.quadatro.biz.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class LocalPrivacyDialogFragment_ViewBinding<T extends LocalPrivacyDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View privacyArguTextClick;
    private View privacyRegistTextClick;
    private View privacyArguDeniedClick;
    private View privacyArguAgreeClick;

    @UiThread
    public LocalPrivacyDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in the error message.
        target.privacyArguTitle = Utils.findRequiredViewAsType(source, R.id.privacy_argu_title, "field 'privacyArguTitle'", TextView.class);
        target.privacyArguTextView = Utils.findRequiredViewAsType(source, R.id.privacy_argu_textView, "field 'privacyArguTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.privacy_argu_text, "method 'onViewClicked'");
        privacyArguTextClick = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread runs its
        // next posted task, so a rapid second tap does not call onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_regist_text, "method 'onViewClicked'");
        privacyRegistTextClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_argu_denied, "method 'onViewClicked'");
        privacyArguDeniedClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_argu_agree, "method 'onViewClicked'");
        privacyArguAgreeClick = view;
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
        // Guards against a second unbind; onDestroyView calls it once for each view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.privacyArguTitle = null;
        target.privacyArguTextView = null;

        // Removing each listener first breaks the anonymous listener's reference to target before
        // the view references are nulled.
        privacyArguTextClick.setOnClickListener(null);
        privacyArguTextClick = null;
        privacyRegistTextClick.setOnClickListener(null);
        privacyRegistTextClick = null;
        privacyArguDeniedClick.setOnClickListener(null);
        privacyArguDeniedClick = null;
        privacyArguAgreeClick.setOnClickListener(null);
        privacyArguAgreeClick = null;

        this.target = null;
    }
}
