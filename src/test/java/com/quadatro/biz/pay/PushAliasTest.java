package com.quadatro.biz.pay;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.module.user.SettingActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushAliasTest {

    @Test
    public void pushesTargetTheMerchantFromLoginUntilLogout() throws Exception {
        TestBackend.start();
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class).putExtra("isSplash", true));
        type(login, R.id.login_mobile, "13800000000");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btu);
        tap(open(SettingActivity.class), R.id.setting_exit);

        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("13800000000".getBytes("UTF-8"))));
        List<String> aliases = ShadowLog.getLogsForTag("JPush").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("setAlias")).collect(Collectors.toList());
        // MyApplication's start (no merchant stored yet), the login, the logout
        assertEquals(3, aliases.size());
        assertEquals("setAlias 0 " + md5, aliases.get(1));
        assertEquals("setAlias 0 ", aliases.get(2));
    }
}
