package com.quadatro.biz.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.AddMarkActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;
import com.quadatro.biz.util.CommUtil;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** E6: a remark with two gallery photos is checked, sent, and the overdue case reloads. */
@RunWith(RobolectricTestRunner.class)
public class AddMarkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("biz.picker.dir");
    }

    private void submit(AddMarkActivity activity) {
        ReflectionHelpers.setStaticField(CommUtil.class, "lastClickTime", 0L);
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.add_mark_edittext).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
        TestBackend.idle();
    }

    @Test
    public void remarkWithPhotosIsSentAndTheCaseReloads() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int i = 0; i < 2; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "visit" + i + ".png"));
        }
        System.setProperty("biz.picker.dir", folder.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OverdueInfoActivity info = Robolectric.buildActivity(OverdueInfoActivity.class, new Intent().putExtra("order_id", 501)).setup().get();
        TestBackend.idle();
        info.findViewById(R.id.overdue_info_add_mark).performClick();
        AddMarkActivity activity = Robolectric.buildActivity(AddMarkActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

        RecyclerView images = activity.findViewById(R.id.add_mark_img_recy);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_gallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, gallery).setup().get();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) pickerRoot.getChildAt(1);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        pickerRoot.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idle();
        assertEquals(3, images.getAdapter().getItemCount());

        submit(activity);
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertNull(backend.getLastRequest("addOverdueMark"));

        ((EditText) activity.findViewById(R.id.add_mark_edittext)).setText("上门催收 用户承诺明天还款");
        submit(activity);
        BackendServer.Request mark = backend.getLastRequest("addOverdueMark");
        assertEquals("501", mark.field("order_id"));
        assertEquals("上门催收用户承诺明天还款", mark.field("mark"));
        String[] photos = mark.field("imgs").split(",");
        assertEquals(2, photos.length);
        assertTrue(photos[1].length() > 100);
        assertTrue(activity.isFinishing());
        assertEquals(2, backend.getRequests("getOverdueInfo").size());
    }
}
