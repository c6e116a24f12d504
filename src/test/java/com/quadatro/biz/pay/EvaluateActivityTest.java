package com.quadatro.biz.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void reviewsShowAndAPhotoOpensThePreview() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("getLeaseEvaluate");
        assertEquals("7", request.field("user_id"));
        assertEquals("1", request.field("page"));
        assertEquals("10", request.field("count"));

        RecyclerView list = activity.findViewById(R.id.order_RecyclerView);
        list.layout(0, 0, 1080, 5000);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("王**", ((TextView) row.findViewById(R.id.evaluate_name_item)).getText().toString());
        assertEquals("赞", ((TextView) row.findViewById(R.id.evaluate_hand_result_item)).getText().toString());

        ((TwinklingRefreshLayout) activity.findViewById(R.id.order_RefreshLayout)).startLoadMore();
        assertEquals("没有更多评价", ShadowToast.getTextOfLatestToast());

        NineGridView carPhotos = row.findViewById(R.id.evaluate_car_item);
        carPhotos.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageNormalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) preview.getSerializableExtra("extras")).size());
        ImageNormalPreviewActivity shown = Robolectric.buildActivity(ImageNormalPreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) shown.findViewById(R.id.activity_title_tv)).getText().toString());
    }
}
