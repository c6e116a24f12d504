/*
 * Loads an agreement page into a web view with a progress bar. initViews picks the title from the
 * alias, wires link handling and progress, and creates the presenter; initData asks the presenter
 * for the page by user id and alias, and showArgumentUrl loads the address it returns. Links open
 * inside the same view, and the Back key walks the view's history before leaving the screen.
 */
package com.quadatro.biz.module.user;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.PrivacyArguEntity;
import com.quadatro.biz.module.presenter.LeaseArgumentPresenter;
import com.quadatro.biz.module.presenter.LeaseArgumentView;
import com.quadatro.biz.widget.ProgressWebView;
import com.quadatro.biz.widget.WebViewProgressBar;

/**
 * Shows the agreement whose alias is the "sign" extra ("ysxy" privacy policy, "register-sign" user
 * agreement, "about-article" about us): the page address comes from getContentByAlias.
 */
public class LeaseArgumentActivity extends BaseActivity implements LeaseArgumentView {
    private ProgressWebView webView;
    private WebViewProgressBar progressBar;
    private LeaseArgumentPresenter presenter;
    private String sign;

    @Override
    protected int getLayoutId() {
        return R.layout.zhima_credit_score_layout;
    }

    @Override
    protected void initViews() {
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        sign = getIntent().getStringExtra("sign");
        // Any other alias, or none, leaves the toolbar title unchanged.
        if ("ysxy".equals(sign)) {
            setTitleText("隐私政策");
        } else if ("register-sign".equals(sign)) {
            setTitleText("用户协议");
        } else if ("about-article".equals(sign)) {
            setTitleText("关于我们");
        }
        webView = findViewById(R.id.zhima_credit_score_webView);
        // The progress bar is read as child 0 of the ProgressWebView; the cast fails if that child
        // is anything else.
        progressBar = (WebViewProgressBar) webView.getChildAt(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps each link inside the
                // screen instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so a new navigation brings
                // it back.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        presenter = new LeaseArgumentPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Before sign-in there is no user id; the alias alone names the page then.
        int id = MyApplication.batteryPrefs.getInt("id", -1);
        // A stored id 57 is sent as "57" and the default -1 as ""; the third argument is always
        // empty here.
        presenter.loadArgument(id == -1 ? "" : String.valueOf(id), sign, "");
    }

    @Override
    public void showPrivacyArgument(PrivacyArguEntity privacyArguEntity) {
        // This screen asks for the page by its alias only (loadArgument); the policy version
        // carries no page to show.
    }

    @Override
    public void showArgumentUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through pages opened by links; only with no history left does it reach the
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        webView.destroy();
        super.onDestroy();
    }
}
