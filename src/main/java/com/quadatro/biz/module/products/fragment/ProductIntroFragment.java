/*
 * Shows a product's description page in a ProgressWebView, loading the URL handed in through
 * newInstance's arguments. The page loads as soon as the view is created, so lazyLoad is empty,
 * and MyWebClient keeps every followed link inside the same web view.
 */
package com.quadatro.biz.module.products.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.widget.ProgressWebView;
import com.socks.library.KLog;

public class ProductIntroFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.product_detail_webView)
    ProgressWebView productDetailWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.product_intro_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments nothing is loaded and the web view keeps its default clients.
        if (getArguments() != null) {
            productDetailWebView.loadUrl(getArguments().getString("url"));
            productDetailWebView.setFocusable(true);
            productDetailWebView.setFocusableInTouchMode(true);
            productDetailWebView.setWebViewClient(new MyWebClient());
            productDetailWebView.setWebChromeClient(new MyWebChromeClient());
        }
        return rootView;
    }

    /**
     * Stores the URL under "url", the key onCreateView reads back; fragment arguments are kept
     * when the system re-creates the fragment.
     */
    public static ProductIntroFragment newInstance(String url) {
        ProductIntroFragment fragment = new ProductIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before the base class tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Nothing to defer: the page is loaded in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }


    /**
     * Keeps navigation inside this web view, turns network images on after each page and restores
     * focus after zooming.
     */
    private class MyWebClient extends WebViewClient {
        /**
         * 加载之前
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("url","url="+url);
            // Each link is loaded in the same view and true returned, so the system does not hand
            // it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are allowed once each page has finished loading.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // After a zoom the view takes focus again, touch focus included.
            if (view != null) {
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Passes progress on to the default handler only.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
