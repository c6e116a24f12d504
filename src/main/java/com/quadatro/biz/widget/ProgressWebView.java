package com.quadatro.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

/**
 * A WebView with a WebViewProgressBar along its top edge. The bar is the view's first child
 * (getChildAt(0)); the screens set its progress from their WebChromeClient.
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewProgressBar progressBar = new WebViewProgressBar(context);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, 0, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
