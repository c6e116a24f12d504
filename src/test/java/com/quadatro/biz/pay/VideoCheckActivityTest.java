/*
 * Walks through the video review flow. The pending tab of VideoCheckActivity loads with status 1,
 * and a row opens VideoCheckInfoActivity with the video id and storage key. Approving goes through
 * a confirm dialog and sends check_status 1. Denying reveals a reason box and sends check_status 2
 * with the trimmed reason. Coming back to the list reloads it, and the second tab asks for status
 * 2 and shows a reviewed row without its review button.
 */
package com.quadatro.biz.pay;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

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
    /**
     * The stubbed answer for the second tab, with two reviewed entries. Its first entry is the row
     * checked there.
     */
    private static final String HISTORY = OK + "{\"pageInfo\":{\"total\":2},\"items\":["
            + "{\"id\":298,\"name\":\"周杰\",\"phone\":\"13800001111\",\"object_key\":\"vca/298.mp4\",\"vca_date\":\"2024-02-20 10:00:00\",\"vca_check_date\":\"2024-02-20 15:00:00\",\"vca_status\":6},"
            + "{\"id\":297,\"name\":\"陈晨\",\"phone\":\"13800002222\",\"object_key\":\"vca/297.mp4\",\"vca_date\":\"2024-02-19 11:00:00\",\"vca_check_date\":\"2024-02-19 12:00:00\",\"vca_status\":3}]}}";

    @Test
    public void aPendingVideoIsDeniedWithAReasonAndTheListsReload() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The controller is kept so the list can later be paused and resumed, like a return from
        // the detail screen.
        ActivityController<VideoCheckActivity> controller = Robolectric.buildActivity(VideoCheckActivity.class).setup();
        VideoCheckActivity activity = controller.get();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getVcaCheckList").field("status"));
        assertEquals("7", backend.getLastRequest("getVcaCheckList").field("user_id"));
        View waitPage = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(3, count(waitPage, R.id.saleing_RecyclerView));

        // Row 1 is video 302. Its button starts the detail screen with that id and object key.
        row(waitPage, R.id.saleing_RecyclerView, 1).findViewById(R.id.video_check_btu_item).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(302, video.getIntExtra("video_id", 0));
        assertEquals("vca/2024/03/302.mp4", video.getStringExtra("object_key"));

        // On opening, the detail screen builds the player URL from a storage host plus the object
        // key and starts preparing playback.
        VideoCheckInfoActivity pass = Robolectric.buildActivity(VideoCheckInfoActivity.class, video).setup().get();
        JZVideoPlayer player = pass.findViewById(R.id.jz_video);
        assertEquals("https://video-storage.example/vca/2024/03/302.mp4", String.valueOf(player.getCurrentUrl()));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        pass.findViewById(R.id.video_check_info_ok).performClick();
        // Approval is only sent after the dialog's confirm button is tapped.
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertEquals("1", backend.getLastRequest("setCheckVcaByBiz").field("check_status"));
        assertTrue(pass.isFinishing());

        // A second detail screen is opened from the same intent to take the deny path.
        VideoCheckInfoActivity info = open(VideoCheckInfoActivity.class, video);
        tap(info, R.id.video_check_info_denied);
        assertEquals(View.VISIBLE, info.findViewById(R.id.video_check_info_reason_layout).getVisibility());
        // The spaces around the typed reason are trimmed before sending.
        type(info, R.id.video_check_info_edit, " 视频中看不到车架号 ");
        tap(info, R.id.video_check_info_submit);
        BackendServer.Request deny = backend.getLastRequest("setCheckVcaByBiz");
        assertEquals("302", deny.field("vca_id"));
        assertEquals("2", deny.field("check_status"));
        assertEquals("视频中看不到车架号", deny.field("reason"));
        assertTrue(info.isFinishing());

        // Pausing and then resuming makes the pending list ask again, bringing the list requests
        // to two in all.
        controller.pause().resume();
        TestBackend.idle();
        assertEquals(2, backend.getRequests("getVcaCheckList").size());

        // The stub is set before switching tabs, so the second tab's first load gets HISTORY.
        backend.answer("getVcaCheckList", HISTORY);
        TabLayout tabs = activity.findViewById(R.id.recycling_battery_Tablayout);
        tab(tabs, 1);
        assertEquals("2", backend.getLastRequest("getVcaCheckList").field("status"));
        View denied = row(activity.getSupportFragmentManager().getFragments().get(1).getView(), R.id.saleing_RecyclerView, 0);
        assertEquals("拒绝", text(denied, R.id.video_check_check_text_item));
        assertEquals(View.GONE, denied.findViewById(R.id.video_check_btu_item).getVisibility());
    }
}
