package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.AccountManageActivity;
import com.quadatro.biz.module.without.AddAccountActivity;
import com.quadatro.biz.module.without.CapitalnActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AccountManageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void setsDefaultDeletesAndAddsAnAccount() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CapitalnActivity capitaln = Robolectric.buildActivity(CapitalnActivity.class).setup().get();
        capitaln.findViewById(R.id.capitaln_account_management).performClick();
        AccountManageActivity screen = Robolectric.buildActivity(AccountManageActivity.class,
                shadowOf(capitaln).getNextStartedActivity()).setup().get();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("withdrawCardList").field("type"));
        RecyclerView list = screen.findViewById(R.id.account_manage_recy);
        assertEquals(3, list.getAdapter().getItemCount());
        Screens.row(list, 1).findViewById(R.id.account_manage_default_item).performClick();
        TestBackend.idle();
        assertEquals("82", backend.getLastRequest("setDefaultCard").field("card_id"));
        Screens.row(list, 2).findViewById(R.id.account_manage_delete_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestBackend.idle();
        assertEquals("83", backend.getLastRequest("deleteCard").field("card_id"));

        screen.findViewById(R.id.account_manage_add_item).performClick();
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.add_account_personal_checkBox).performClick();
        TestBackend.idle();
        ((EditText) add.findViewById(R.id.add_account_personal_name_edit)).setText("张三");
        ((EditText) add.findViewById(R.id.add_account_personal_bank_edit)).setText("招商银行深圳分行");
        add.findViewById(R.id.add_account_submit_btu).performClick();
        TestBackend.idle();
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_account_personal_account_edit)).setText("6214830099998888");

        File photo = folder.newFile("licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("biz.picker.dir", folder.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.add_account_add_certify).performClick();
        TestBackend.idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) grid.getChildAt(1)).performItemClick(null, 0, 0);
        grid.getChildAt(0).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Luban".equals(thread.getName())) {
                thread.join();
            }
        }
        TestBackend.idle();
        int loads = backend.getRequests("withdrawCardList").size();
        add.findViewById(R.id.add_account_submit_btu).performClick();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("addCard");
        assertEquals("1", request.field("type"));
        assertEquals("张三", request.field("holder"));
        assertEquals("6214830099998888", request.field("card_no"));
        assertEquals("招商银行深圳分行", request.field("bank_name"));
        assertTrue(request.field("certify").length() > 20);
        assertEquals("添加账户成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(loads + 1, backend.getRequests("withdrawCardList").size());
        System.clearProperty("biz.picker.dir");
    }
}
