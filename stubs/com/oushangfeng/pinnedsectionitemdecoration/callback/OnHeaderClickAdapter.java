// Stand-in for PinnedSectionItemDecoration's OnHeaderClickAdapter: an OnHeaderClickListener that
// ignores taps unless overridden.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public class OnHeaderClickAdapter implements OnHeaderClickListener {
    @Override
    public void onHeaderClick(View view, int id, int position) {
    }
}
