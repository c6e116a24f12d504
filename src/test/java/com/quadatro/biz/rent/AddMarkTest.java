/*
 * Opens the add-remark screen from an overdue case and picks two gallery photos. It checks that an
 * empty remark is refused without a request, then sends a remark together with the photos.
 * AsyncTasks are made to run at once on the calling thread, so the photo work is finished before
 * the request is read. A successful send closes the screen and the case reloads.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.AddMarkActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** E6: a remark with two gallery photos is checked, sent, and the overdue case reloads. */
@RunWith(RobolectricTestRunner.class)
public class AddMarkTest {
    /**
     * The submit button is taken as the last child of the text field's parent, since it is not
     * found by an id here. waitBeforeTap runs before each submit.
     */
    private void submit(AddMarkActivity activity) {
        waitBeforeTap();
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.add_mark_edittext).getParent();
        tap(root.getChildAt(root.getChildCount() - 1));
    }

    @Test
    public void remarkWithPhotosIsSentAndTheCaseReloads() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // Runs every AsyncTask synchronously on the calling thread, so the picked photos are
        // processed before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Prepares two gallery photos for the picker to return.
        photos(2);
        OverdueInfoActivity info = open(OverdueInfoActivity.class, new Intent().putExtra("order_id", 501));
        AddMarkActivity activity = next(info, R.id.overdue_info_add_mark, AddMarkActivity.class);

        RecyclerView images = activity.findViewById(R.id.add_mark_img_recy);
        pick(activity, row(images, 0));
        // With the two photos picked, the adapter holds 3 items.
        assertEquals(3, images.getAdapter().getItemCount());

        submit(activity);
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        // An empty remark sends no request at all.
        assertNull(backend.getLastRequest("addOverdueMark"));

        type(activity, R.id.add_mark_edittext, "上门催收 用户承诺明天还款");
        submit(activity);
        BackendServer.Request mark = backend.getLastRequest("addOverdueMark");
        assertEquals("501", mark.field("order_id"));
        // The space typed in the remark is gone in the sent field.
        assertEquals("上门催收用户承诺明天还款", mark.field("mark"));
        // The photos are joined by commas; the second one is longer than 100 characters, so real
        // content is sent and not an empty value.
        String[] photos = mark.field("imgs").split(",");
        assertEquals(2, photos.length);
        assertTrue(photos[1].length() > 100);
        assertTrue(activity.isFinishing());
        // The case is fetched twice: once when it opens and once more after the remark is saved.
        assertEquals(2, backend.getRequests("getOverdueInfo").size());
    }
}
