/*
 * Signs a merchant in. The login button hands the typed mobile number and password to
 * LoginPresent, which answers through showLogin with a LoginEntity. showLogin accepts only
 * business accounts and saves their id, mobile and token in MyApplication.batteryPrefs, then
 * branches on the account status. Incomplete profiles go to SubmitInfoActivity, pending ones get a
 * toast, and the rest post a user-info refresh on EventBus, register a push alias, save the full
 * profile and close. The register and forgot-password links only open their screens.
 */
package com.quadatro.biz.module.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.LoginEntity;
import com.quadatro.biz.entity.OrderEventEntity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.presenter.LoginPresent;
import com.quadatro.biz.module.presenter.LoginView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.jude.utils.JUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LoginView so that LoginPresent can deliver its login result back to showLogin.
 */
public class LoginActivity extends BaseActivity implements LoginView {


    @BindView(R.id.top_layout)
    View top_layout;
    @BindView(R.id.login_mobile)
    EditText loginMobile;
    @BindView(R.id.login_password)
    EditText loginPassword;

    private LoginPresent loginPresent;
    /**
     * Holds the values read from the input fields at the last click. Later the alias is built from
     * this mobile and saveLoginInfo stores this password, so both reflect the most recent click,
     * not the fields as they are when the response arrives.
     */
    private String mobile = "", password = "", loginType = "";
    /**
     * Flags read from the launching intent. Each flag that is true starts MainActivity after a
     * successful login. With both false, the screen just finishes and returns to the activity
     * below it.
     */
    private boolean isSplash, isChange;


    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    protected void initViews() {
        isSplash = getIntent().getBooleanExtra("isSplash", false);
        isChange = getIntent().getBooleanExtra("isChange", false);
    }

    @Override
    protected void initData() {
        /**
         * 固定宽度
         */
        ViewGroup.LayoutParams layoutParams = top_layout.getLayoutParams();
        layoutParams.width = JUtils.getScreenWidth();
        // Keeps the header's aspect ratio on any screen. For example, a 1080 px wide screen gives
        // 1080 * 393 / 720 = 589 px, because integer division drops the .5.
        layoutParams.height = JUtils.getScreenWidth() * 393 / 720;
        top_layout.setLayoutParams(layoutParams);

        // Created only after the views are bound. onDestroy unsubscribes it.
        loginPresent = new LoginPresent(this, this);
    }

    @OnClick({R.id.login_btu, R.id.register_text, R.id.findpassword_text})
    public void onViewClicked(View view) {
        // The fields are read for every click, the register and forgot-password links included, so
        // mobile and password always match the latest click.
        mobile = loginMobile.getText().toString();
        password = loginPassword.getText().toString();
        loginType = "mobile";
        switch (view.getId()) {
            case R.id.login_btu:
                // The result arrives later through showLogin, not as a return value.
                loginPresent.login(mobile, password, loginType);
                break;
            case R.id.register_text:
                Intent intentRegister = new Intent(this, PreparationInfoActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.findpassword_text:
                Intent intentForget = new Intent(this, FindPasswordActivity.class);
                startActivity(intentForget);
                break;
        }
    }

    @Override
    public void showLogin(LoginEntity loginEntity) {
        // A response without data is ignored and no message is shown.
        if (loginEntity.getData() != null) {
            if (loginEntity.getData().getIs_business() == 1) {
                // Id, mobile and token are written before the status check, so they are stored
                // even for accounts sent to finish their profile or still under review. isLogin is
                // only set later, in saveLoginInfo.
                MyApplication.batteryPrefs.edit().putInt("id", loginEntity.getData().getId()).apply();
                MyApplication.batteryPrefs.edit().putString("mobile", loginEntity.getData().getMobile()).apply();
                MyApplication.batteryPrefs.edit().putString("token", loginEntity.getData().getToken()).apply();

                // Status 0 or 3 opens SubmitInfoActivity and leaves this screen open. Status 1
                // only shows a waiting toast. Any other status counts as approved.
                if (loginEntity.getData().getStatus() == 0 || loginEntity.getData().getStatus() == 3) {
                    Toast.makeText(this, "请继续完善资料", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, SubmitInfoActivity.class);
                    startActivity(intent);
                } else if (loginEntity.getData().getStatus() == 1) {
                    Toast.makeText(this, "资料正在审核中，请等待", Toast.LENGTH_SHORT).show();
                } else {

                    // Posted before finish so that subscribers of this key can reload the user
                    // info.
                    EventBus.getDefault().post(new OrderEventEntity("fresh_userInfo"));

                    if (isSplash) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }

                    if (isChange) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }

                    // If hashing throws, the stack trace is printed and setAlias receives null.
                    String alias = null;
                    try {
                        alias = CommUtil.getInstance().md5Hex(mobile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The int argument is JPush's request sequence number. The alias is the MD5
                    // hex of the mobile number captured at the last click.
                    JPushInterface.setAlias(this, 0, alias);

                    saveLoginInfo(loginEntity);

                    // Only the approved branch reaches finish. The other branches keep the login
                    // screen on the back stack.
                    finish();
                }

            } else {
                // Accounts whose is_business is not 1 get a toast and are never written to the
                // preferences.
                Toast.makeText(this, "用户版账号不能作为商家登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the full profile, overwriting the id, mobile and token already saved in showLogin,
     * and sets isLogin to true. Each put uses its own editor and apply, so the writes are queued
     * asynchronously one at a time. password is the value captured at the last click, and type is
     * always mobile.
     */
    private void saveLoginInfo(LoginEntity loginEntity) {
        MyApplication.batteryPrefs.edit().putInt("id", loginEntity.getData().getId()).apply();
        MyApplication.batteryPrefs.edit().putBoolean("isLogin", true).apply();
        MyApplication.batteryPrefs.edit().putString("avatar", loginEntity.getData().getAvatar()).apply();
        MyApplication.batteryPrefs.edit().putString("nickName", loginEntity.getData().getNickname()).apply();
        MyApplication.batteryPrefs.edit().putString("mobile", loginEntity.getData().getMobile()).apply();
        MyApplication.batteryPrefs.edit().putString("token", loginEntity.getData().getToken()).apply();
        MyApplication.batteryPrefs.edit().putInt("status", loginEntity.getData().getStatus()).apply();
        MyApplication.batteryPrefs.edit().putInt("is_agent", loginEntity.getData().getIs_agent()).apply();
        MyApplication.batteryPrefs.edit().putString("password", password).apply();
        MyApplication.batteryPrefs.edit().putString("type", "mobile").apply();
    }

    @Override
    public void onBackPressed() {
        // The clear_mineFragment event is posted before the default back handling, so subscribers
        // hear it before the activity closes.
        EventBus.getDefault().post(new OrderEventEntity("clear_mineFragment"));
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and the input-method leak helper is run with the
        // application context before super.onDestroy.
        loginPresent.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }

}
