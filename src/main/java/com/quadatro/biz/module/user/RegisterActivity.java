/*
 * Runs the merchant registration screen as the RegisterView side of RegisterPresenter. initData
 * creates the presenter and asks it for the privacy terms, and the presenter answers through the
 * RegisterView callbacks here: the code-button countdown, the terms dialog and the registration
 * result. Clicks read the phone, password and code fields and either request a code, open an
 * agreement page, toggle password visibility or submit. On success the user id, mobile and token
 * are saved to preferences before the screen moves on to SubmitInfoActivity.
 */
package com.quadatro.biz.module.user;

import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.LoginEntity;
import com.quadatro.biz.module.presenter.RegisterPresenter;
import com.quadatro.biz.module.presenter.RegisterView;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.util.ToastUtils;
import com.quadatro.biz.widget.PrivacyDialogFragment;

/**
 * 类描述：注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterView {
    @BindView(R.id.check_code_btu)
    Button checkCodeBtu;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_checkCode)
    EditText registerCheckCode;
    @BindView(R.id.register_agreement_checkbox)
    CheckBox registerAgreementCheckbox;
    @BindView(R.id.register_checkbox_layout)
    LinearLayout registerCheckboxLayout;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.privacy_agreement)
    TextView privacyArgument;
    @BindView(R.id.register_next)
    Button registerNext;
    @BindView(R.id.register_eyes)
    CheckBox registerEyes;

    /**
     * Created in initData; onDestroy calls unsubscribe on it without a null check, so it relies on
     * initData having run.
     */
    private RegisterPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.rigister_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("商家注册");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        // setFlags replaces the paint's whole flag set, so underline becomes the only flag on
        // these two labels.
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyArgument.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        presenter = new RegisterPresenter(this, this);
        presenter.loadArguments("yszc-tk");
    }

    @Override
    public void showCountdown(int millisUntilFinished) {
        checkCodeBtu.setText(millisUntilFinished + "s");
    }

    @Override
    public void showLoginResult(LoginEntity result) {
        Toast.makeText(this, "注册账号成功！", Toast.LENGTH_SHORT).show();
        MyApplication.batteryPrefs.edit().putInt("id", result.getData().getId()).apply();
        MyApplication.batteryPrefs.edit().putString("mobile", result.getData().getMobile()).apply();
        MyApplication.batteryPrefs.edit().putString("token", result.getData().getToken()).apply();
        // SubmitInfoActivity is started before the preparation screen and this screen are
        // finished, so the next screen is already queued when they close.
        startActivity(new Intent(this, SubmitInfoActivity.class));
        finishActivities(PreparationInfoActivity.class);
        finish();
    }

    @Override
    public void setCodeButtonEnabled(boolean enabled) {
        checkCodeBtu.setEnabled(enabled);
    }

    @Override
    public void resetCodeButton() {
        // Restores the label that showCountdown overwrote, in addition to re-enabling the button.
        checkCodeBtu.setEnabled(true);
        checkCodeBtu.setText("发送验证码");
    }

    @Override
    public void showArguments(ArgumentEntity result) {
        ArgumentEntity.DataBean data = result.getData();
        // A null data block shows no dialog and leaves the screen as it is.
        if(data != null) {
            PrivacyDialogFragment dialogFragment = PrivacyDialogFragment.newInstance(data.getUrl(), "隐私政策");
            // The dialog's agreement link opens the same page as the privacy_agreement label,
            // using the sign value "ysxy".
            dialogFragment.setOnClickArguListener(() -> {
                Intent intent = new Intent(RegisterActivity.this, LeaseArgumentActivity.class);
                intent.putExtra("sign", "ysxy");
                startActivity(intent);
            });
            // Cancelling the dialog finishes the activity, so the user cannot stay on the
            // registration screen without accepting the privacy terms.
            dialogFragment.setOnCancelListener(() -> {finish();});
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    @OnClick({R.id.check_code_btu, R.id.user_agreement, R.id.privacy_agreement, R.id.register_next,
            R.id.register_eyes})
    public void onViewClicked(View view) {
        // All three fields are read on every click, including the agreement and eye toggles that
        // do not use them.
        String phone = registerPhone.getText().toString();
        String password = registerPassword.getText().toString();
        String checkcode = registerCheckCode.getText().toString();
        switch (view.getId()) {
            case R.id.check_code_btu:  //验证码
                presenter.requestCode(phone);
                break;
            case R.id.user_agreement:  //注册协议
                Intent intent = new Intent(this, LeaseArgumentActivity.class);
                intent.putExtra("sign", "register-sign");
                startActivity(intent);
                break;
            case R.id.privacy_agreement:
                Intent intent2 = new Intent(this, LeaseArgumentActivity.class);
                intent2.putExtra("sign", "ysxy");
                startActivity(intent2);
                break;
            case R.id.register_next:  //下一步
                // An unchecked agreement box shows a toast and returns before the presenter is
                // called, so no request is made.
                if (!registerAgreementCheckbox.isChecked()) {
                    ToastUtils.showToast(this, "请勾选注册协议");
                    return;
                }
                presenter.register(phone, password, checkcode, "mobile");
                break;
            case R.id.register_eyes:
                // When checked, the password is shown in plain text; when unchecked, it is masked
                // again.
                if(registerEyes.isChecked()) {
                    // Both branches set the text class together with the variation.
                    registerPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    registerPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops presenter callbacks from reaching views that
        // are being torn down.
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }
}
