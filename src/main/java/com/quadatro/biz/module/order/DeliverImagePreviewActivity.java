/*
 * Shows a list of delivery images as swipeable pages, with an "index/total" title and a delete
 * button. The list and the start page come in through the "extras" and "position" intent extras.
 * The pager's page callbacks keep currentPosition and the title current. Deletion goes through a
 * confirmation dialog and edits the shared images list in place. On back, home or a tap on a
 * photo, the remaining list is returned under "extras" with result code 32; deleting the last
 * image returns the empty list and finishes.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeliverImageBean;
import com.quadatro.biz.module.order.adapter.DeliverPreviewViewAdapter;
import com.quadatro.biz.widget.HackyViewPager;
import com.socks.library.KLog;

import java.util.ArrayList;

public class DeliverImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.image_preview_viewPager)
    HackyViewPager imagePreviewViewPager;
    /**
     * The one list shared by the adapter, the title and the result; deletions modify it directly.
     */
    private ArrayList<DeliverImageBean> images;
    private int position;
    private DeliverPreviewViewAdapter previewAdapter;
    /**
     * Updated only by onPageSelected and read by the delete action, so it stays 0 until the pager
     * reports a page change.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }

    @Override
    protected void initViews() {
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        images = (ArrayList<DeliverImageBean>) getIntent().getSerializableExtra("extras");
        position = getIntent().getIntExtra("position", -1);
        // The first page does not trigger onPageSelected, so its title is set here
        if (position == 0) {
            setTitleText(position + 1 + "/" + images.size());
        }
        setRightButton(true, "", R.drawable.delete);
        setRightClickListener(view -> showDeleteDialog());
    }

    @Override
    protected void initData() {
        imagePreviewViewPager.addOnPageChangeListener(this);
        previewAdapter = new DeliverPreviewViewAdapter(this);
        previewAdapter.setImages(images);
        imagePreviewViewPager.setAdapter(previewAdapter);
        previewAdapter.setPhotoTopListener(item -> onBackPressed());

        // For a nonzero start this triggers onPageSelected, which sets the title; for example,
        // position 2 of 5 images shows "3/5".
        imagePreviewViewPager.setCurrentItem(position);
    }

    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives the dialog 50 pixels of space on the left and right instead of running edge to
        // edge.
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
            KLog.d("++++", "PagerPosition=" + currentPosition);
            // remove(Object) drops the first element equal to the one on the current page, after
            // which the adapter is refreshed with the shortened list.
            images.remove(images.get(currentPosition));
            // An empty list leaves nothing to page through, so the empty list is returned at once
            // and the screen closes. Otherwise the title is recomputed; deleting page 2 of 4 shows
            // "2/3".
            if (images.isEmpty()) {
                Intent intent = getIntent();
                intent.putExtra("extras", images);
                setResult(32, intent);
                finish();
            } else {
                setTitleText(currentPosition + 1 + "/" + images.size());
                previewAdapter.setImages(images);
                previewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result is set only when images remain. An emptied list has already been returned
            // by the delete action.
            if (!images.isEmpty()) {
                Intent intent = getIntent();
                intent.putExtra("extras", images);
                setResult(32, intent);
            }

            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (!images.isEmpty()) {
            Intent intent = getIntent();
            intent.putExtra("extras", images);
            setResult(32, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the index used by delete in step with the visible page and rewrites the title as
        // one-based index over the current size.
        currentPosition = i;
        setTitleText(currentPosition + 1 + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
