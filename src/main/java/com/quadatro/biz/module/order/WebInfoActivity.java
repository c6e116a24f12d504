/*
 * Shows a web page in a ProgressWebView, with a thin progress bar over it; the title and address
 * come from the launching Intent extras "title" and "target_url". initViews reads the extras, and
 * initData starts the load and attaches two clients: one keeps link navigation inside the view,
 * the other drives the progress bar. Progress is shown as at least 10 percent, and at 100 the bar
 * is filled and then hidden 200 ms later through a Handler. Back presses walk the page history
 * first, and onDestroy cancels the pending hide and destroys the web view.
 */
package com.quadatro.biz.module.order;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.widget.ProgressWebView;
import com.quadatro.biz.widget.WebViewProgressBar;

public class WebInfoActivity extends BaseActivity {
    @BindView(R.id.zhima_credit_score_webView)
    ProgressWebView zhimaCreditScoreWebView;
    /**
     * Starts empty and is overwritten in initViews, with null if the extra is absent.
     */
    private String targetUrl = "";
    private Handler handler;
    private WebViewProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.zhima_credit_score_layout;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        // targetUrl must be set here before initData passes it to loadUrl.
        targetUrl = getIntent().getStringExtra("target_url");
        setTitleText(title);
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        handler = new Handler();
        zhimaCreditScoreWebView.loadUrl(targetUrl);
        zhimaCreditScoreWebView.setFocusable(true);
        zhimaCreditScoreWebView.setFocusableInTouchMode(true);
        // The cast throws ClassCastException if the web view's first child is not a
        // WebViewProgressBar.
        progressBar = (WebViewProgressBar) zhimaCreditScoreWebView.getChildAt(0);
        zhimaCreditScoreWebView.setWebViewClient(new MyWebClient());
        zhimaCreditScoreWebView.setWebChromeClient(new MyWebChromeClient());

    }

    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same view and returns true so the system does not
            // hand the URL elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Allows network images once each page has finished loading.
            view.getSettings().setBlockNetworkImage(false);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Takes focus back after a zoom change so the page keeps receiving key and touch
            // input.
            if (view != null) {
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Trace: progress 5 shows the bar if hidden and is raised to 10, while progress 100
            // fills the bar, posts the hide for 200 ms later and then sets 100 again.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                handler.postDelayed(hideProgressTask, 200);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            // The raised value is also the one passed to the superclass.
            newProgress = newProgress < 10 ? 10 : newProgress;
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Runs on the handler after the 200 ms delay posted at full progress.
     */
    private Runnable hideProgressTask = new Runnable() {

        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back goes one page back; otherwise normal back handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && zhimaCreditScoreWebView.canGoBack()) {
            zhimaCreditScoreWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing the pending hide keeps it from running after the view is destroyed.
            handler.removeCallbacks(hideProgressTask);
        }
        zhimaCreditScoreWebView.destroy();
        // After this the field is null, so any later access to the web view throws.
        zhimaCreditScoreWebView = null;
        super.onDestroy();
    }
}
