/*
 * Runs the change-password screen, where the user types the old password, the new one and a
 * confirmation. A submit click reads the three fields and the stored user id and hands them to the
 * presenter, which reports success through refreshView. refreshView then clears the stored
 * preferences, resets the push alias, opens the login screen with an isChange flag and finishes
 * the app's tracked activities. The presenter is created in initViews, so clicks depend on that
 * step having run, and onDestroy unsubscribes it.
 */
package com.quadatro.biz.module.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.module.presenter.ModifyPasswordPresenter;
import com.quadatro.biz.util.AppManager;
import com.quadatro.biz.util.InputMethodManagerUtil;

public class ModifyPasswordActivity extends BaseActivity implements NomalView {

    @BindView(R.id.modify_password_old_editText)
    EditText modifyPasswordOldEditText;
    @BindView(R.id.modify_password_new_editText)
    EditText modifyPasswordNewEditText;
    @BindView(R.id.modify_password_confirm_editText)
    EditText modifyPasswordConfirmEditText;

    private ModifyPasswordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_password_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setTitleText("修改密码");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        registerActivity(this);

        // The activity is passed as both context and view, so the presenter can call refreshView
        // back on it.
        presenter = new ModifyPasswordPresenter(this, this);
    }

    @Override
    public void refreshView() {
        Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
        // Password changed: drop the stored session and push alias, then log in again
        MyApplication.batteryPrefs.edit().clear().commit();
        JPushInterface.setAlias(this, 0, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isChange", true);
        startActivity(intent);
        AppManager.getInstance().finishAllActivities();
    }

    @OnClick(R.id.modify_password_submit_btu)
    public void onViewClicked() {
        String oldPassword = modifyPasswordOldEditText.getText().toString().trim();
        String newPassword = modifyPasswordNewEditText.getText().toString().trim();
        String confirmPassword = modifyPasswordConfirmEditText.getText().toString().trim();
        // Each input is trimmed, so a value of only spaces arrives as an empty string; if no id is
        // stored, getInt returns -1 and "-1" is sent as the id.
        presenter.changePassword(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), oldPassword, newPassword, confirmPassword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter that initViews created, alongside the superclass teardown.
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        finishActivities(ModifyPasswordActivity.class);
    }
}
