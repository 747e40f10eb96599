/*
 * Password reset in two steps: send-code checks the phone and starts LoginActivity's shared
 * 60-second countdown, then confirm checks phone, code and new password before passing all three
 * to the presenter. Success reports through chagePassword, which closes the screen.
 */
package com.example.goodlesson.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.login.present.ForgetPassPager;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.T;

/**
 * Resets a forgotten password with phone + SMS code, then goes back to login.
 */
public class ForgetPassActivity extends XActivity<ForgetPassPager> {

    private TextView textTitleName;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private EditText etPassword;
    private CountDownTimer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textTitleName = findViewById(R.id.text_title_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        etPassword = findViewById(R.id.et_password);
        textTitleName.setText("忘记密码");
    }

    @Override
    public void initListener() {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        tvSendCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (CheckUtils.isEmpty(phone)) {
                T.show("请输入手机号");
                return;
            }
            getP().sendVerificationCode(phone);
            // Started as the request is sent; the disabled button blocks a second timer until the
            // count ends.
            mTimer = LoginActivity.startCountDown(tvSendCode);
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> forgetPassword());
    }

    /**
     * Checks run phone, code, password; the first empty one is reported and nothing is sent, so
     * the user fixes one field at a time.
     */
    private void forgetPassword() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (CheckUtils.isEmpty(phone)) {
            T.show("请输入手机号");
            return;
        }
        if (CheckUtils.isEmpty(code)) {
            T.show("请输入验证码");
            return;
        }
        if (CheckUtils.isEmpty(password)) {
            T.show("请输入新密码");
            return;
        }
        getP().forgetPassword(phone, code, password);
    }

    /**
     * The password was reset; back to login.
     */
    public void chagePassword() {
        T.show("密码修改成功");
        // LoginActivity opens this screen without finishing itself, so closing it returns to the
        // login form.
        finish();
    }

    @Override
    public ForgetPassPager newP() {
        return new ForgetPassPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown from writing to this screen's button after it is gone; null if no
        // code was requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
