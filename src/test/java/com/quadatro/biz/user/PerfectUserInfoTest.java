package com.quadatro.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.user.PerfectUserInfoActivity;
import com.quadatro.biz.module.user.SubmitInfoActivity;
import com.quadatro.biz.util.CommUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** B5 complete the store profile (PerfectUserInfoActivity opened by SubmitInfoActivity with its sticky event). */
@RunWith(RobolectricTestRunner.class)
public class PerfectUserInfoTest {

    private void submit(PerfectUserInfoActivity perfect) {
        // the screen ignores a second tap within 3.5 s; the user waits
        ReflectionHelpers.setField(CommUtil.getInstance(), "lastClickTime", 0L);
        Tap.on(perfect, R.id.prefect_submit);
    }

    @Test
    public void storeProfileIsSentWithDocumentsAndClosesRegistration() throws Exception {
        BackendServer backend = TestBackend.start();
        Tap.allowCameraAndStorage();
        System.setProperty("biz.location", "30.2741,120.1551,20");
        MyApplication.batteryPrefs.edit().putInt("id", 8).putString("mobile", "13900000000").commit();
        SubmitInfoEvent documents = new SubmitInfoEvent();
        documents.setIdentifyType(2);
        documents.setLegalName("李四");
        documents.setLicensePath("bGljZW5zZQ==");
        EventBus.getDefault().postSticky(documents);
        SubmitInfoActivity submitInfo = Robolectric.buildActivity(SubmitInfoActivity.class).setup().get();
        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();

        submit(perfect);
        assertEquals("商铺姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) perfect.findViewById(R.id.prefect_storeName)).setText("西湖电动车行");
        ((EditText) perfect.findViewById(R.id.prefect_street)).setText("文三路 100 号");

        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            Tap.on(perfect, R.id.prefect_picker_city);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
        assertEquals("北京市东城区", ((TextView) perfect.findViewById(R.id.prefect_picker_city)).getText().toString());

        Tap.on(perfect, R.id.prefect_map);
        Intent toMap = shadowOf(perfect).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        Tap.on(map, R.id.activity_right_tv);
        shadowOf(perfect).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("已标记", ((TextView) perfect.findViewById(R.id.prefect_lat_lon)).getText().toString());

        Tap.pick(perfect, R.id.prefect_store_face, "face");
        Tap.pick(perfect, R.id.prefect_store_in, "in1", "in2");
        assertEquals(3, ((RecyclerView) perfect.findViewById(R.id.prefect_picker_recyclerView)).getAdapter().getItemCount());
        submit(perfect);

        BackendServer.Request sent = backend.getLastRequest("addBusinessInfo");
        assertEquals("8", sent.field("user_id"));
        assertEquals("西湖电动车行", sent.field("shop_name"));
        assertEquals("北京市", sent.field("shop_province"));
        assertEquals("东城区", sent.field("shop_area"));
        assertEquals("30.2741", sent.field("shop_latitude"));
        assertEquals("120.1551", sent.field("shop_longitude"));
        assertEquals("李四", sent.field("corporation"));
        assertEquals(2, sent.field("shop_img").split(",").length);
        assertEquals("资料提交成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        assertTrue(perfect.isFinishing());
        assertTrue(submitInfo.isFinishing());
        EventBus.getDefault().removeStickyEvent(documents);
        System.clearProperty("biz.location");
    }
}
