// Stand-in for PinnedSectionItemDecoration's OnHeaderClickListener: a tap on the pinned header.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /** id is the id of the tapped click view, or -1 for the header itself; position its adapter position. */
    void onHeaderClick(View view, int id, int position);
}
