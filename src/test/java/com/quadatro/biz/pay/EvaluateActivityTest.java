/*
 * Opens the reviews list and checks its first-page request, the rows built from the stubbed
 * answer, the load-more at the end of the data, and the photo preview. A tap on a photo in a row's
 * NineGridView passes the photo index and the row's photo list to ImageNormalPreviewActivity,
 * whose title then shows the position counted from one.
 */
package com.quadatro.biz.pay;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.EvaluateActivity;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;
import com.quadatro.biz.widget.NineGridView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void reviewsShowAndAPhotoOpensThePreview() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        EvaluateActivity activity = open(EvaluateActivity.class);
        BackendServer.Request request = backend.getLastRequest("getLeaseEvaluate");
        assertEquals("7", request.field("user_id"));
        // Paging starts at page 1, with 10 reviews per page.
        assertEquals("1", request.field("page"));
        assertEquals("10", request.field("count"));

        RecyclerView list = activity.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("王**", text(row, R.id.evaluate_name_item));
        assertEquals("赞", text(row, R.id.evaluate_hand_result_item));

        ((TwinklingRefreshLayout) activity.findViewById(R.id.order_RefreshLayout)).startLoadMore();
        assertEquals("没有更多评价", ShadowToast.getTextOfLatestToast());

        NineGridView carPhotos = row.findViewById(R.id.evaluate_car_item);
        // Child 1 is the second of this row's two photos, so the preview gets position 1 and its
        // title reads 2/2.
        carPhotos.getChildAt(1).performClick();
        Intent preview = started(activity, ImageNormalPreviewActivity.class);
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) preview.getSerializableExtra("extras")).size());
        assertEquals("2/2", text(open(ImageNormalPreviewActivity.class, preview), R.id.activity_title_tv));
    }
}
