/*
 * Launch screen that checks whether the privacy policy has been accepted and then routes on. If it
 * has not, a dialog shows the policy. Confirming stores the agreement and navigates, while
 * cancelling closes the screen. If it was already accepted, a weakly held handler navigates after
 * 1500 ms. Navigation goes to MainActivity, carrying any "bundles" extra, when the stored login
 * flag is set, and to LoginActivity otherwise. Pending messages are removed in onDestroy.
 */
package com.quadatro.biz.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.user.LeaseArgumentActivity;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.widget.LocalPrivacyDialogFragment;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    private MyHandler handle;

    @RequiresApi(api = 16)
    @Override protected int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override protected void initViews() {
        // When the launch only brought an existing task to the front, this new splash instance
        // closes at once instead of running the flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!MyApplication.procyPrefs.getBoolean("isAgree",false)) {
            showPrivacyDialog();
        }else {
            handle = new MyHandler(this);
            // What is 0 here is the message code; the second argument delays navigateNext by 1500
            // ms.
            handle.sendEmptyMessageDelayed(0, 1500);
        }
    }

    private void showPrivacyDialog(){
        LocalPrivacyDialogFragment dialogFragment = LocalPrivacyDialogFragment.newInstance(getResources().getString(R.string.procy_argu),
                "隐私政策");
        dialogFragment.setOnClickArguListener(() -> {
            Intent intent_product = new Intent(this, LeaseArgumentActivity.class);
            intent_product.putExtra("sign","ysxy");
            startActivity(intent_product);
        });
        dialogFragment.setOnConfirmListener(() -> {
            // The agreement is stored before navigating, so the next launch skips the dialog and
            // takes the delayed path.
            MyApplication.procyPrefs.edit().putBoolean("isAgree", true).apply();
            navigateNext();
        });
        dialogFragment.setOnClickRegistArguListener(() -> {
            Intent intent_register = new Intent(this, LeaseArgumentActivity.class);
            intent_register.putExtra("sign","register-sign");
            startActivity(intent_register);
        });
        dialogFragment.setOnCancelListener(() -> finish());
        dialogFragment.show(getSupportFragmentManager(),"dialog");
    }

    private void navigateNext() {
        if(MyApplication.batteryPrefs.getBoolean("isLogin",false)) {
            Intent intent = new Intent(this, MainActivity.class);
            Bundle sharedBundles = getIntent().getBundleExtra("bundles");
            if(sharedBundles != null) {
                // MainActivity reads this extra to open the message or login screen.
                intent.putExtra("bundles", sharedBundles);
            }
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isSplash",true);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish();
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps the delayed message from holding the activity in memory after it
         * is gone.
         */
        private final WeakReference<SplashActivity> activityRef;

        MyHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SplashActivity activity = activityRef.get();
            // Skips navigation when the activity was collected or is already closing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.navigateNext();
        }
    }

    @Override protected void onDestroy() {
        if (handle != null) {
            // A null token removes every pending message, so navigateNext cannot run after the
            // activity is destroyed.
            handle.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override protected void initData() {

    }
}
