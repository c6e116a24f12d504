/*
 * Shows one bundled sample image full screen, chosen by the lookType string extra, with PhotoView
 * handling zoom. Tapping the photo or pressing back closes the screen with the
 * back_enter/back_exit transition.
 */
package com.quadatro.biz.module.user;

import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class LookDemoActivity extends BaseActivity {

    @BindView(R.id.look_full_screen_image)
    PhotoView lookFullScreenImage;

    @Override
    protected void initViews() {
        String type = getIntent().getStringExtra("lookType");
        // A missing or empty lookType, or one that matches no case, leaves the PhotoView without
        // an image.
        if (!TextUtils.isEmpty(type)){
            switch (type) {

                case "look_store_license":
                    lookFullScreenImage.setImageResource(R.drawable.store_license_big);
                    break;
                case "look_store_face":
                    lookFullScreenImage.setImageResource(R.drawable.store_face_big);
                    break;
                case "look_store_in":
                    lookFullScreenImage.setImageResource(R.drawable.store_in_big);
                    break;
                case "look_add_certify":
                    lookFullScreenImage.setImageResource(R.drawable.account_certify_big);
                    break;
                case "look_invoice":
                    lookFullScreenImage.setImageResource(R.drawable.invoice_demo);
                    break;
            }
        }
        // overridePendingTransition runs right after onBackPressed, so the closing uses these
        // reverse animations instead of the default ones.
        lookFullScreenImage.setOnPhotoTapListener((view, x, y) -> {
            onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, so that the same custom transition runs. Every
        // other key returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return false;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.look_full_screen_layout;
    }
}
