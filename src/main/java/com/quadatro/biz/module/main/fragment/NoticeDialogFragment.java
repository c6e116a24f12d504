/*
 * Shows a list of notices one at a time in a dialog that cannot be cancelled, each as a tall
 * image. The list arrives as a Serializable argument, and index marks the notice on show. Tapping
 * the image opens that notice's web page, while the close button only dismisses the dialog; either
 * way the same instance is shown again for the next notice until the list runs out.
 */
package com.quadatro.biz.module.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.module.order.WebInfoActivity;
import com.jude.utils.JUtils;

import java.util.ArrayList;

public class NoticeDialogFragment extends DialogFragment {

    private ArrayList<MessageEntity.DataBean.MsgListBean> notices;
    /**
     * Kept in the instance across re-shows, so each new view built by onViewCreated loads the next
     * notice.
     */
    private int index = 0;

    public static NoticeDialogFragment newInstance(ArrayList<MessageEntity.DataBean.MsgListBean> list) {
        NoticeDialogFragment dialogFragment = new NoticeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notice_dialog_layout, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read again each time the view is rebuilt; the list must hold at least one notice,
            // because notices.get(index) is read without a check.
            notices = (ArrayList<MessageEntity.DataBean.MsgListBean>) getArguments().getSerializable("list");
        }
        ImageView topImage = view.findViewById(R.id.top_image);
        ImageView closeButton = view.findViewById(R.id.iv_close);
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // The image is the screen width less 200 px wide and 1.5 times as tall: a 1080 px screen
        // gives 880 by 1320.
        params.width = JUtils.getScreenWidth() - 200;
        params.height = (JUtils.getScreenWidth() - 200) * 3 / 2;
        topImage.setLayoutParams(params);
        Glide.with(this)
                .load(notices.get(index).getImage())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(topImage);
        // each notice is shown in turn; the dialog reopens for the next one
        topImage.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(getActivity(), WebInfoActivity.class);
            // The notice's content becomes the page title and its jump key becomes the target URL.
            intent.putExtra("title", notices.get(index).getContent());
            intent.putExtra("target_url", notices.get(index).getJump_key());
            startActivity(intent);
            showNext();
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
            showNext();
        });

    }


    /**
     * Shown again once the dismissal has gone through: a show in the same pass would be undone by
     * the old dialog's dismiss callback.
     */
    private void showNext() {
        index += 1;
        // After the last notice, index passes the list size and nothing more is shown.
        if (index < notices.size()) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            getActivity().getWindow().getDecorView().post(() -> show(manager, "dialog"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog(getActivity(), R.style.MyDialogStyle);
        // With cancelling by back press and by outside touch both off, the image and the close
        // button are the only ways to close the dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        Window window = builder.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog window fills the screen width and is only as tall as its content.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        return builder;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
