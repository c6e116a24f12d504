/*
 * Shows one fixed drawable full screen in a zoomable PhotoView; a tap on the photo closes the
 * screen through onBackPressed.
 */
package com.quadatro.biz.module.without;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class LookFullScreenActivity extends BaseActivity {

    @BindView(R.id.look_full_screen_image)
    PhotoView lookFullScreenImage;

    @Override
    protected int getLayoutId() {
        return R.layout.look_full_screen_layout;
    }

    @Override
    protected void initViews() {
        lookFullScreenImage.setImageResource(R.drawable.invoice_demo);
        lookFullScreenImage.setOnPhotoTapListener((view, x, y) -> onBackPressed());
    }

    @Override
    protected void initData() {

    }
}
