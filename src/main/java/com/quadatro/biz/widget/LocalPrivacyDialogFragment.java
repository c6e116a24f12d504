/*
 * Shows a non-cancelable dialog with a title and body text passed in as arguments, plus four
 * tappable views whose clicks go to optional callbacks. newInstance stores the strings in the
 * argument Bundle, and onCreate reads them back and sets the dialog style. onCreateView inflates
 * the layout and binds the views through ButterKnife before filling in the texts, and onStart
 * sizes the window. The deny and agree buttons dismiss the dialog and then notify their listener,
 * while the two link texts only notify. Listeners are kept in plain fields, not in the arguments,
 * so they are null after the framework recreates the fragment.
 */
package com.quadatro.biz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.R;
import com.jude.utils.JUtils;

public class LocalPrivacyDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so they
     * are valid only while the view exists.
     */
    @BindView(R.id.privacy_argu_title)
    TextView privacyArguTitle;
    @BindView(R.id.privacy_argu_textView)
    TextView privacyArguTextView;

    Unbinder unbinder;

    private String title;
    private String content;
    private OnClickRegistArguListener registArguListener;
    private OnClickArguListener clickArguListener;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;


    public LocalPrivacyDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the strings as arguments rather than fields lets them come back when the framework
     * recreates the fragment through the empty constructor.
     */
    public static LocalPrivacyDialogFragment newInstance(String content, String title) {
        LocalPrivacyDialogFragment fragment = new LocalPrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and content stay null and both TextViews show no text.
        if (getArguments() != null) {
            content = getArguments().getString("content");
            title = getArguments().getString("title");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_privacy_argu_layout, container);
        // Must run before bindTexts, which dereferences the bound TextViews.
        unbinder = ButterKnife.bind(this, view);
        bindTexts();
        return view;
    }

    private void bindTexts() {
        privacyArguTitle.setText(title);
        privacyArguTextView.setText(content);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Neither the back key nor a tap outside closes the dialog, so closing depends on dismiss,
        // which the deny and agree handlers call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // getWindow can return null, in which case the window keeps its default size and padding.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // This is two thirds of JUtils.getScreenHeight() with integer math: 1920 gives 1280.
            layoutParams.height = JUtils.getScreenHeight() * 2 / 3;
            window.setGravity(Gravity.CENTER);
            // The padding is 50 raw pixels, not dp, so the side margin looks narrower on denser
            // screens.
            window.getDecorView().setPadding(50, 0, 50, 0);
            // Writes the changed attributes back to the window so the new width, height and
            // gravity take effect.
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Called by the debounced click listeners set up in the ViewBinding; only the four listed ids
     * reach it.
     */
    @OnClick({R.id.privacy_argu_text, R.id.privacy_regist_text, R.id.privacy_argu_denied, R.id.privacy_argu_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_argu_text:
                if (clickArguListener != null) clickArguListener.onClickArgu();
                break;
            case R.id.privacy_regist_text:
                if (registArguListener != null) registArguListener.onClickRegist();
                break;
            case R.id.privacy_argu_denied:
                // The callback runs after dismiss has been requested, so the listener sees this
                // dialog already closing.
                dismiss();
                if (cancelListener != null) cancelListener.onCancel();
                break;
            case R.id.privacy_argu_agree:
                dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
                break;
        }
    }

    public void setOnClickRegistArguListener(OnClickRegistArguListener listener) {
        this.registArguListener = listener;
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

    @Override
    public void onDestroyView() {
        // Null if onCreateView never ran. unbind throws when called a second time, so it must run
        // exactly once for each view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public interface OnClickRegistArguListener {
        void onClickRegist();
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
