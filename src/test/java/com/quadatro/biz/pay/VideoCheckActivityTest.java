package com.quadatro.biz.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cn.jzvd.JZVideoPlayer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.VideoCheckActivity;
import com.quadatro.biz.module.user.VideoCheckInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCheckActivityTest {
    private static final String HISTORY = "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":{\"pageInfo\":{\"total\":2},\"items\":["
            + "{\"id\":298,\"name\":\"周杰\",\"phone\":\"13800001111\",\"object_key\":\"vca/298.mp4\",\"vca_date\":\"2024-02-20 10:00:00\",\"vca_check_date\":\"2024-02-20 15:00:00\",\"vca_status\":6},"
            + "{\"id\":297,\"name\":\"陈晨\",\"phone\":\"13800002222\",\"object_key\":\"vca/297.mp4\",\"vca_date\":\"2024-02-19 11:00:00\",\"vca_check_date\":\"2024-02-19 12:00:00\",\"vca_status\":3}]}}";

    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.saleing_RecyclerView);
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(position);
    }

    @Test
    public void aPendingVideoIsDeniedWithAReasonAndTheListsReload() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ActivityController<VideoCheckActivity> controller = Robolectric.buildActivity(VideoCheckActivity.class).setup();
        VideoCheckActivity activity = controller.get();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getVcaCheckList").field("status"));
        assertEquals("7", backend.getLastRequest("getVcaCheckList").field("user_id"));
        View waitPage = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(3, ((RecyclerView) waitPage.findViewById(R.id.saleing_RecyclerView)).getAdapter().getItemCount());

        row(waitPage, 1).findViewById(R.id.video_check_btu_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(302, open.getIntExtra("video_id", 0));
        assertEquals("vca/2024/03/302.mp4", open.getStringExtra("object_key"));

        VideoCheckInfoActivity pass = Robolectric.buildActivity(VideoCheckInfoActivity.class, open).setup().get();
        JZVideoPlayer player = pass.findViewById(R.id.jz_video);
        assertEquals("https://video-storage.example/vca/2024/03/302.mp4", String.valueOf(player.getCurrentUrl()));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        pass.findViewById(R.id.video_check_info_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("setCheckVcaByBiz").field("check_status"));
        assertTrue(pass.isFinishing());

        VideoCheckInfoActivity info = Robolectric.buildActivity(VideoCheckInfoActivity.class, open).setup().get();
        info.findViewById(R.id.video_check_info_denied).performClick();
        TestBackend.idle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.video_check_info_reason_layout).getVisibility());
        ((EditText) info.findViewById(R.id.video_check_info_edit)).setText(" 视频中看不到车架号 ");
        info.findViewById(R.id.video_check_info_submit).performClick();
        TestBackend.idle();
        BackendServer.Request deny = backend.getLastRequest("setCheckVcaByBiz");
        assertEquals("302", deny.field("vca_id"));
        assertEquals("2", deny.field("check_status"));
        assertEquals("视频中看不到车架号", deny.field("reason"));
        assertTrue(info.isFinishing());

        controller.pause().resume();
        TestBackend.idle();
        assertEquals(2, backend.getRequests("getVcaCheckList").size());

        backend.answer("getVcaCheckList", HISTORY);
        TabLayout tabs = activity.findViewById(R.id.recycling_battery_Tablayout);
        tabs.getTabAt(1).select();
        TestBackend.idle();
        assertEquals("2", backend.getLastRequest("getVcaCheckList").field("status"));
        View denied = row(activity.getSupportFragmentManager().getFragments().get(1).getView(), 0);
        assertEquals("拒绝", ((TextView) denied.findViewById(R.id.video_check_check_text_item)).getText().toString());
        assertEquals(View.GONE, denied.findViewById(R.id.video_check_btu_item).getVisibility());
    }
}
