/*
 * Read-only image pager. initViews reads the URL list and start index from the intent and sets the
 * first "n/total" title, then initData attaches a NormalPreviewViewAdapter and jumps to the start
 * page. Each page change rewrites the title from the 0-based pager index. The Up button goes
 * through onBackPressed, so both ways out play the same back animation.
 */
package com.quadatro.biz.module.user;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.user.adapter.NormalPreviewViewAdapter;
import com.quadatro.biz.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * Pages through the image URLs given as an ArrayList<String> in "extras", starting at "position".
 * Tapping a photo, Up or Back closes the screen with the back animation.
 */
public class ImageNormalPreviewActivity extends BaseActivity {
    private HackyViewPager viewPager;
    private ArrayList<String> images;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }

    @Override
    protected void initViews() {
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        viewPager = findViewById(R.id.image_preview_viewPager);
        images = (ArrayList<String>) getIntent().getSerializableExtra("extras");
        // A missing "extras" list becomes an empty list so size() and the adapter never see null.
        if (images == null) {
            images = new ArrayList<>();
        }
        position = Math.max(0, getIntent().getIntExtra("position", 0));
        // The title is 1-based: position 2 with five images reads "3/5".
        setTitleText(position + 1 + "/" + images.size());
    }

    @Override
    protected void initData() {
        NormalPreviewViewAdapter adapter = new NormalPreviewViewAdapter(this);
        adapter.setImages(images);
        viewPager.setAdapter(adapter);
        // The listener is added before setCurrentItem, so jumping to a start page other than 0
        // also runs onPageSelected; for page 0 the title set in initViews stands.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setTitleText(i + 1 + "/" + images.size());
            }
        });
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This follows super.onBackPressed, which finishes the activity, so the back animations
        // replace the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
