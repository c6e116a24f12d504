/*
 * Pays the overdue buy-back order with WeChat Pay in two device states. Without WeChat, the screen
 * only toasts. After installWeChat fakes the package, the signed order from the backend goes to
 * WeChat as an intent. A cancelled PayResp is then sent back through the open SDK's MMessageActV2
 * to WXPayEntryActivity, which toasts the cancel and finishes while the order screen stays open.
 * The backend is told to answer commonOrderPay with WX_ORDER before the screen opens.
 */
package com.quadatro.biz.pay;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.OverdueRepInfoActivity;
import com.quadatro.biz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WxPayTest {
    /** The device gets a WeChat app: its package with WeChat's signature and the open-SDK entries it declares. */
    private static void installWeChat(Application app) throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own WX_APP_SIGNATURE constant, so the
        // fake package matches what the SDK compares against.
        wechat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // The metadata declares an open-SDK version and a pay entry class. Until the package with
        // this metadata is installed, paying ends in the toast instead of an intent.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    private static void pay(OverdueRepInfoActivity activity) {
        // Every pay attempt in this test goes through this helper, so waitBeforeTap always comes
        // before the tap.
        waitBeforeTap();
        tap(activity, R.id.overdue_rep_info_pay_btu);
    }

    @Test
    public void theSignedOrderGoesToWeChatAndItsAnswerReachesTheScreen() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        backend.answer("commonOrderPay", WX_ORDER);
        Application app = RuntimeEnvironment.getApplication();
        OverdueRepInfoActivity activity = AliPayTest.openOverdueRepInfo();
        tap(activity, R.id.pay_wxPay_layout);
        pay(activity);
        assertEquals("wxpay", backend.getLastRequest("commonOrderPay").field("type"));
        assertEquals("手机未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());

        installWeChat(app);
        // The same screen pays again after installation and now reaches WeChat.
        pay(activity);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The prepay id, partner id and sign come from the WX_ORDER answer and reach WeChat as
        // extras.
        assertEquals("wx021030001234567890abcdef", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("1603456789", toWeChat.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("C380BEC2BFD727A4B6845133519F3AD6", toWeChat.getStringExtra("_wxapi_payreq_sign"));

        // WeChat answers: the user left the payment.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx021030001234567890abcdef";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://sendresp?appid=wx5c3e8f2a9b1d4e70";
        answer.bundle = new Bundle();
        // The cancelled response is written into the bundle that MMessageActV2 delivers to the
        // app's WXPayEntryActivity.
        resp.toBundle(answer.bundle);
        MMessageActV2.send(app, answer);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, fromWeChat);
        assertEquals("付款已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Only the entry activity finishes on cancel; the order screen stays for another try.
        assertFalse(activity.isFinishing());
    }
}
