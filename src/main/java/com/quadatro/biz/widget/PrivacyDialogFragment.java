/*
 * A non-cancelable dialog that shows a title and a web page taken from its arguments, with a link
 * text and deny and agree buttons. newInstance stores url and title in the arguments and onCreate
 * reads them back, so they survive the fragment being recreated. onCreateView builds the content
 * and wires the buttons to dismiss the dialog and then call the optional listeners. onStart sizes
 * the window once the dialog exists, and onDestroyView releases the WebView.
 */
package com.quadatro.biz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.quadatro.biz.R;

/**
 * Shows a title and the page at a URL (the privacy policy) with a link and deny / agree buttons.
 * Same contract as LocalPrivacyDialogFragment, which shows a text instead of a page. The listeners
 * are optional and held only in fields.
 */
public class PrivacyDialogFragment extends DialogFragment {
    private String url;
    private String title;
    private WebView webView;
    private OnClickArguListener clickArguListener;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public PrivacyDialogFragment() {
        // Required empty public constructor
    }

    public static PrivacyDialogFragment newInstance(String url, String title) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when created through the empty constructor, url and title stay
        // null: no page loads and the title is set to null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
        }
        // The style must be set here, before the dialog is created, for R.style.dialog_fragment to
        // apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_argu_layout, container);
        ((TextView) view.findViewById(R.id.privacy_argu_title)).setText(title);
        webView = view.findViewById(R.id.privacy_argu_webView);
        // Links open inside the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL into this same view keeps navigation from
                // leaving the dialog.
                view.loadUrl(url);
                return true;
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
        view.findViewById(R.id.privacy_argu_text).setOnClickListener(v -> {
            if (clickArguListener != null) clickArguListener.onClickArgu();
        });
        view.findViewById(R.id.privacy_argu_denied).setOnClickListener(v -> {
            // Each button dismisses first and calls its listener afterwards, so a listener runs
            // after the dismiss call has already been made.
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        view.findViewById(R.id.privacy_argu_agree).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Only the deny or agree buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window fills the width and two thirds of the screen height, and is centred.
            layoutParams.height = JUtils.getScreenHeight() * 2 / 3;
            window.setGravity(Gravity.CENTER);
            // Raw pixels, not dp, so the side margins look narrower on denser screens.
            window.getDecorView().setPadding(50, 0, 50, 0);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is destroyed and the field cleared when the view goes, since a new one
            // is inflated if the view is created again.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public void setOnClickArguListener(OnClickArguListener listener) {
        this.clickArguListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnClickArguListener {
        void onClickArgu();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
