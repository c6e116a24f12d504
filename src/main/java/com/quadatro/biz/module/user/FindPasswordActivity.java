/*
 * Collects a phone number, a verification code and a new password typed twice, and hands them to
 * FindPasswordPresenter. The send-code text passes the trimmed phone number to sendCode. The
 * presenter then drives that text through showCountdown, setCodeButtonEnabled and
 * onCountdownFinished. Submit passes all four trimmed fields to resetPassword without checking
 * them here, and onPasswordReset confirms with a toast and closes the screen.
 */
package com.quadatro.biz.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.FindPasswordPresenter;
import com.quadatro.biz.module.presenter.FindPasswordView;
import com.quadatro.biz.util.InputMethodManagerUtil;

/**
 * 找回密码;
 */

public class FindPasswordActivity extends BaseActivity implements FindPasswordView {


    @BindView(R.id.find_password_mobile_editText)
    EditText findPasswordMobileEditText;
    @BindView(R.id.find_password_checkCode_editText)
    EditText findPasswordCheckCodeEditText;
    @BindView(R.id.find_password_sendCode_TextView)
    TextView findPasswordSendCodeTextView;
    @BindView(R.id.find_password_newPass_editText)
    EditText findPasswordNewPassEditText;
    @BindView(R.id.find_password_confirmPass_editText)
    EditText findPasswordConfirmPassEditText;

    private FindPasswordPresenter presenter;


    @Override
    protected void initViews() {
        setTitleText("找回密码");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Created here rather than in the empty initData; the click handler and onDestroy both
        // rely on it existing.
        presenter = new FindPasswordPresenter(this, this);
    }


    @Override
    public void showCountdown(int countdown) {
        // Shows the remaining seconds on the send-code text; for example, 59 becomes "59s".
        findPasswordSendCodeTextView.setText(countdown + "s");
    }

    @Override
    public void setCodeButtonEnabled(boolean enabled) {
        findPasswordSendCodeTextView.setEnabled(enabled);
    }

    @Override
    public void onCountdownFinished() {
        findPasswordSendCodeTextView.setEnabled(true);
        findPasswordSendCodeTextView.setText("发送验证码");
    }

    @Override
    public void onPasswordReset() {
        Toast.makeText(this, "找回密码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_password_layout;
    }

    @OnClick({R.id.find_password_sendCode_TextView, R.id.find_password_submit_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_password_sendCode_TextView:
                String mobile = findPasswordMobileEditText.getText().toString().trim();
                presenter.sendCode(mobile);
                break;
            case R.id.find_password_submit_btu:
                String getMobile=findPasswordMobileEditText.getText().toString().trim();
                String getCode=findPasswordCheckCodeEditText.getText().toString().trim();
                String getNewPass=findPasswordNewPassEditText.getText().toString().trim();
                String getConfirmPass=findPasswordConfirmPassEditText.getText().toString().trim();
                // Both password fields are sent as typed, apart from trimming.
                presenter.resetPassword(getMobile,getCode,getNewPass,getConfirmPass);
                break;
        }
    }
    /**
     * Unsubscribes the presenter before super.onDestroy and passes the application context to
     * fixInputMethodManagerLeak.
     */
    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }
}
