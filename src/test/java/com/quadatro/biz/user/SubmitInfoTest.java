/*
 * Checks the identity-document step of registration. Submitting empty is refused for the manager
 * name, and submitting without a license is refused for the license. A full submit must leave a
 * sticky SubmitInfoEvent with identify type 2, the legal name and a license path, and start
 * PerfectUserInfoActivity. The event is removed at the end so it does not reach other tests.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.module.user.PerfectUserInfoActivity;
import com.quadatro.biz.module.user.SubmitInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B4 submit identity documents (SubmitInfoActivity as RegisterActivity opens it). */
@RunWith(RobolectricTestRunner.class)
public class SubmitInfoTest {

    @Test
    public void documentsGoOnToTheStoreProfile() throws Exception {
        // The backend is started but not read; no request is checked in this test.
        TestBackend.start();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SubmitInfoActivity submit = open(SubmitInfoActivity.class);
        tap(submit, R.id.submit_info_next);
        assertEquals("请填写店长姓名", ShadowToast.getTextOfLatestToast());

        // With the legal-person box checked, the event is expected to carry identify type 2.
        tap(submit, R.id.legal_person_checkBox);
        type(submit, R.id.legal_person_name, "李四");
        // One photo is set up before the three picks below.
        photos(1);
        pick(submit, R.id.legal_person_leftPic);
        pick(submit, R.id.legal_person_rightPic);
        // After a picture is picked, the right-side title changes to the re-upload prompt.
        assertEquals("点击重新上传", text(submit, R.id.legal_person_rightTitle));
        tap(submit, R.id.submit_info_next);
        // Both ID sides are picked, but the license is still missing, so next is refused.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        pick(submit, R.id.submit_info_license_image);
        tap(submit, R.id.submit_info_next);

        // The sticky event is the same kind PerfectUserInfoTest posts by hand before opening the
        // profile screen.
        SubmitInfoEvent event = EventBus.getDefault().getStickyEvent(SubmitInfoEvent.class);
        assertEquals(2, event.getIdentifyType());
        assertEquals("李四", event.getLegalName());
        assertNotNull(event.getLicensePath());
        started(submit, PerfectUserInfoActivity.class);
        EventBus.getDefault().removeStickyEvent(event);
    }
}
