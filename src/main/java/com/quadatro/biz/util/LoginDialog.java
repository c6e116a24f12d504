/*
 * Shows a prompt telling a signed-out user to log in, with a choice to cancel or to go to the
 * login screen. The singleton holds no state, and each call builds and shows a new dialog.
 */
package com.quadatro.biz.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.module.user.LoginActivity;

public class LoginDialog {

    private static LoginDialog instance;

    private LoginDialog(){}

    public static LoginDialog getInstance(){
        if (instance == null){
            synchronized (LoginDialog.class){
                if (instance == null)
                    instance = new LoginDialog();
            }
        }
        return instance;
    }

    //未登录提示对话框
    public void showLoginPrompt(Context context){
        final Dialog prompt = new Dialog(context, R.style.MyDialogStyle);
        // Inflated without a parent, so its size comes from the layout params given to
        // addContentView: full width, height wrapped to the content.
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        prompt.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sets 50 pixels of padding on the left and right of the window's decor view.
        prompt.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        prompt.show();

        // The texts are set after show(); the views are already attached, so the changes appear on
        // the dialog that is showing.
        TextView title = view.findViewById(R.id.dialog_title);
        TextView message = view.findViewById(R.id.dialog_content);
        TextView cancel = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);

        title.setText("友情提示");
        message.setText("您当前处于未登录状态，是否立即去登录");
        cancel.setText("取消");
        confirm.setText("去登录");
        //取消
        cancel.setOnClickListener(v -> prompt.dismiss());
        //去登录
        confirm.setOnClickListener(v -> {
            prompt.dismiss();
            context.startActivity(new Intent(context,LoginActivity.class));
        });
    }
}
