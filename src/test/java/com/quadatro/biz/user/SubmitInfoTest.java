package com.quadatro.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.module.user.PerfectUserInfoActivity;
import com.quadatro.biz.module.user.SubmitInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B4 submit identity documents (SubmitInfoActivity as RegisterActivity opens it). */
@RunWith(RobolectricTestRunner.class)
public class SubmitInfoTest {

    @Test
    public void documentsGoOnToTheStoreProfile() throws Exception {
        TestBackend.start();
        Tap.allowCameraAndStorage();
        SubmitInfoActivity submit = Robolectric.buildActivity(SubmitInfoActivity.class).setup().get();
        Tap.on(submit, R.id.submit_info_next);
        assertEquals("请填写店长姓名", ShadowToast.getTextOfLatestToast());

        Tap.on(submit, R.id.legal_person_checkBox);
        ((EditText) submit.findViewById(R.id.legal_person_name)).setText("李四");
        Tap.pick(submit, R.id.legal_person_leftPic, "id_front");
        Tap.pick(submit, R.id.legal_person_rightPic, "id_back");
        assertEquals("点击重新上传", ((TextView) submit.findViewById(R.id.legal_person_rightTitle)).getText().toString());
        Tap.on(submit, R.id.submit_info_next);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        Tap.pick(submit, R.id.submit_info_license_image, "license");
        Tap.on(submit, R.id.submit_info_next);

        SubmitInfoEvent event = EventBus.getDefault().getStickyEvent(SubmitInfoEvent.class);
        assertEquals(2, event.getIdentifyType());
        assertEquals("李四", event.getLegalName());
        assertNotNull(event.getLicensePath());
        assertEquals(PerfectUserInfoActivity.class.getName(),
                shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().removeStickyEvent(event);
    }
}
