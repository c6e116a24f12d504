/*
 * Editable preview of local image paths. initViews reads the list and start index and sets up the
 * title and a delete button; initData registers this activity as page listener, binds a
 * PreviewViewAdapter to the same list and jumps to the start page. currentPosition tracks the page
 * on screen, updated by onPageSelected and by deletion, and deletion removes that entry from the
 * list the adapter shows. Back, Up and deleting the last image each call returnImages before the
 * activity finishes, so the caller gets the edited list.
 */
package com.quadatro.biz.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.user.adapter.PreviewViewAdapter;
import com.quadatro.biz.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * Pages through the local image files given as an ArrayList<String> in "extras", starting at
 * "position", and lets the user delete the current one. The remaining paths go back to the caller
 * under "extras" with result code 32.
 */
public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private HackyViewPager viewPager;
    private ArrayList<String> images;
    private int position;
    private PreviewViewAdapter previewAdapter;
    /**
     * 0-based index of the page on screen; position keeps the start index from the intent.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }

    @Override
    protected void initViews() {
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        viewPager = findViewById(R.id.image_preview_viewPager);
        images = (ArrayList<String>) getIntent().getSerializableExtra("extras");
        // A missing list becomes empty, and a negative "position" is raised to 0 below.
        if (images == null) {
            images = new ArrayList<>();
        }
        position = Math.max(0, getIntent().getIntExtra("position", 0));
        // setCurrentItem(0) fires no onPageSelected, so the first title is set here.
        currentPosition = position;
        setTitleText(position + 1 + "/" + images.size());
        // The right toolbar button shows only the delete icon, with no text.
        setRightButton(true, "", R.drawable.delete);
        setRightClickListener(view -> showDeleteDialog());
    }

    @Override
    protected void initData() {
        viewPager.addOnPageChangeListener(this);
        previewAdapter = new PreviewViewAdapter(this);
        previewAdapter.setImages(images);
        viewPager.setAdapter(previewAdapter);
        viewPager.setCurrentItem(position);
    }

    private void showDeleteDialog() {
        // With nothing left there is nothing to delete, so no dialog opens.
        if (images.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 50-pixel side padding keeps the full-width dialog off the screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvCancel = view.findViewById(R.id.cancle);
        TextView tvEnsure = view.findViewById(R.id.confirm);
        TextView tvContent = view.findViewById(R.id.dialog_content);
        tvTitle.setText("友情提示");
        tvContent.setText("确定要删除这张照片吗");
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCancel.setText("取消");
        tvEnsure.setText("确定");
        tvCancel.setOnClickListener(view1 -> dialog.dismiss());
        tvEnsure.setOnClickListener(view1 -> {
            dialog.dismiss();
            images.remove(currentPosition);
            // Deleting the last image returns the empty list at once and closes the screen.
            if (images.isEmpty()) {
                returnImages();
                finish();
            } else {
                // The pager keeps the index, which now shows the next image (or the new last one).
                currentPosition = Math.min(currentPosition, images.size() - 1);
                // The adapter learns the new count before the pager is asked to show an index;
                // false skips the scroll animation.
                previewAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(currentPosition, false);
                // The title is set here too, since the pager index may stay the same and then no
                // onPageSelected follows.
                setTitleText(currentPosition + 1 + "/" + images.size());
            }
        });
    }

    private void returnImages() {
        // The result reuses the launching intent, so its other extras go back to the caller as
        // well, with "extras" replaced by the current list.
        Intent intent = getIntent();
        intent.putExtra("extras", images);
        setResult(32, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnImages();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // setResult has to happen before super.onBackPressed finishes the activity, or the result
        // would not reach the caller.
        returnImages();
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentPosition in step with swipes so delete removes the image on screen.
        currentPosition = i;
        setTitleText(currentPosition + 1 + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
