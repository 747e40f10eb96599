/*
 * Second step of a WeChat login whose identity has no account yet: the user types a phone number,
 * requests an SMS code and submits both with the openId received from the login screen. The
 * send-code button shares LoginActivity's 60-second countdown, and a successful bind stores the
 * session with the same LoginActivity.saveLogin used by the other login paths before opening the
 * main screen. The timer is kept so it can be cancelled when the screen is destroyed.
 */
package com.example.goodlesson.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.example.goodlesson.ui.login.present.BingPager;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.T;

/**
 * Links the WeChat identity (extra "openId") to a phone number after a WeChat login that found no
 * account, then logs in.
 */
public class BingPhoneActivity extends XActivity<BingPager> {

    private TextView textTitleName;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private String openId;
    private CountDownTimer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bing_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Put here by LoginActivity.loginSucceed; it is sent back unchanged in bindWxOauth.
        openId = getIntent().getStringExtra("openId");
        textTitleName = findViewById(R.id.text_title_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        textTitleName.setText("绑定手机号");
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
            // The countdown starts as soon as the request is sent, not when it succeeds; it
            // disables the button, so a second tap cannot start another timer while this one runs.
            mTimer = LoginActivity.startCountDown(tvSendCode);
        });
        findViewById(R.id.tv_bind).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (CheckUtils.isEmpty(phone)) {
                T.show("请输入手机号");
                return;
            }
            if (CheckUtils.isEmpty(code)) {
                T.show("请输入验证码");
                return;
            }
            // Only runs once both fields are non-empty after trimming; the phone is checked first,
            // so with both empty only the phone prompt shows.
            getP().bindWxOauth(openId, phone, code);
        });
    }

    /**
     * Bound and logged in: the new task holds only the main screen.
     */
    public void bindSucceed(LoginBean bean) {
        LoginActivity.saveLogin(bean);
        IntentUtil.startFlagActivity(this, MainActivity.class);
    }

    @Override
    public BingPager newP() {
        return new BingPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer keeps writing to tvSendCode after the screen closes unless cancelled here; it
        // is null when no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
