/*
 * Plays one submitted user video and lets the reviewer approve or reject it. The video id, object
 * key and display name come from the intent, and the playback URL is a fixed base followed by the
 * object key. Approving goes through a confirmation dialog and submits status "1" with an empty
 * description. Rejecting reveals the reason form, whose submit button sends status "2" with the
 * trimmed reason. When the presenter reports success, showSubmitSuccess posts a refresh event for
 * VideoCheckActivity and closes this screen.
 */
package com.quadatro.biz.module.user;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.VideoCheckEntity;
import com.quadatro.biz.entity.VideoCheckEvent;
import com.quadatro.biz.module.user.presenter.VideoCheckPresenter;
import com.quadatro.biz.module.user.presenter.VideoCheckView;
import com.quadatro.biz.util.CommUtil;

import org.greenrobot.eventbus.EventBus;

public class VideoCheckInfoActivity extends BaseActivity implements VideoCheckView {
    @BindView(R.id.video_check_info_edit)
    EditText videoCheckInfoEdit;
    @BindView(R.id.video_check_info_reason_layout)
    LinearLayout videoCheckInfoReasonLayout;
    @BindView(R.id.jz_video)
    JZVideoPlayerStandard jzVideo;
    @BindView(R.id.video_check_info_normal_layout)
    RelativeLayout videoCheckInfoNormalLayout;

    private VideoCheckPresenter presenter;
    private String objectKey;
    private String userName;
    /**
     * Defaults to -1 when the extra is absent, and it is converted to a String when submitted.
     */
    private int videoId;

    @Override
    protected int getLayoutId() {
        return R.layout.video_check_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("视频详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        videoId = getIntent().getIntExtra("video_id", -1);
        objectKey = getIntent().getStringExtra("object_key");
        userName = getIntent().getStringExtra("name");
    }

    @Override
    protected void initData() {
        String url = "https://video-storage.example/" + objectKey;
        // The name goes through nullToEmpty, so a missing name extra reaches the player as an
        // empty string rather than null.
        jzVideo.setUp(url, 0, CommUtil.getInstance().nullToEmpty(userName));
        jzVideo.startVideo();
        // 创建presenter
        presenter = new VideoCheckPresenter(this, this);
    }

    @Override
    public void showVideoCheck(VideoCheckEntity videoCheck) {

    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops playback whenever this screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void showSubmitSuccess() {
        // The event is posted before finish, so VideoCheckActivity already has needRefresh set
        // when it resumes.
        VideoCheckEvent eventBus = new VideoCheckEvent();
        eventBus.setRefresh(true);
        EventBus.getDefault().post(eventBus);
        finish();
    }

    /**
     * The dialog stays local and is not tracked for onDestroy. Its confirm button dismisses the
     * dialog first, then submits approval.
     */
    private void showPassDialog() {
        Dialog passDialog = new Dialog(this, R.style.MyDialogStyle);
        View passDialogLayout = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        passDialog.addContentView(passDialogLayout, params);
        passDialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        passDialog.show();

        TextView title = passDialogLayout.findViewById(R.id.dialog_title);
        TextView content = passDialogLayout.findViewById(R.id.dialog_content);
        TextView cancel = passDialogLayout.findViewById(R.id.cancle);
        TextView confirm = passDialogLayout.findViewById(R.id.confirm);

        title.setText("友情提示");
        content.setText("确定通过？");
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        cancel.setText("取消");
        confirm.setText("确定");

        cancel.setOnClickListener(v -> passDialog.dismiss());

        confirm.setOnClickListener(v -> {
            passDialog.dismiss();
            presenter.submitVideoCheck(CommUtil.getInstance().getUserId(), String.valueOf(videoId), "1", "");
        });
    }

    @OnClick({R.id.video_check_info_ok, R.id.video_check_info_denied, R.id.video_check_info_submit})
    public void onViewClicked(View view) {
        // Only the ok and submit ids reach the presenter. The denied id just swaps the normal
        // layout for the reason layout.
        switch (view.getId()) {
            case R.id.video_check_info_ok:
                showPassDialog();
                break;
            case R.id.video_check_info_denied:
                videoCheckInfoNormalLayout.setVisibility(View.GONE);
                videoCheckInfoReasonLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.video_check_info_submit:
                // The reason is whatever trimmed text is in the edit field and is sent with status
                // "2".
                String description = CommUtil.getInstance().getTrimmedText(videoCheckInfoEdit);
                presenter.submitVideoCheck(CommUtil.getInstance().getUserId(), String.valueOf(videoId), "2", description);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's pending work before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
