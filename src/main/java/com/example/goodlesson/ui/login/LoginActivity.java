/*
 * Collects a phone number and either an SMS code or a password, chosen by a mode flag that also
 * decides which input row is visible, and sends them through the presenter. WeChat login runs a
 * ShareSDK authorization, moves its callback to the UI thread, and posts the exported identity
 * straight from this activity. Every path ends in loginSucceed, which either forwards a new WeChat
 * identity to phone binding or stores the session and opens the main screen. The static
 * startCountDown and saveLogin are shared with the binding and password-reset screens.
 */
package com.example.goodlesson.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.MyData;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.example.goodlesson.ui.login.bean.OauthLogin;
import com.example.goodlesson.ui.login.present.LoginPager;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.utils.ThreadUtils;

import java.util.HashMap;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * Login screen: phone + SMS code or phone + password (toggled), or WeChat. A WeChat identity with
 * no linked account goes on to BingPhoneActivity.
 */
public class LoginActivity extends XActivity<LoginPager> {

    private EditText etPhone;
    private LinearLayout lyCode;
    private EditText etCode;
    private TextView tvSendCode;
    private EditText etPassword;
    private TextView tvSwitchMode;
    private TextView tvLogin;
    private TextView tvForgetPass;
    private TextView tvWechat;
    /**
     * Selects which field login reads and which row is visible; only showMode changes it, so the
     * flag and the views stay in step.
     */
    private boolean isPasswordMode;
    private CountDownTimer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        lyCode = findViewById(R.id.ly_code);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        etPassword = findViewById(R.id.et_password);
        tvSwitchMode = findViewById(R.id.tv_switch_mode);
        tvLogin = findViewById(R.id.tv_login);
        tvForgetPass = findViewById(R.id.tv_forget_pass);
        tvWechat = findViewById(R.id.tv_wechat);
        // The screen starts in SMS-code mode.
        showMode(false);
    }

    @Override
    public void initListener() {
        tvSendCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (CheckUtils.isEmpty(phone)) {
                T.show("请输入手机号");
                return;
            }
            getP().sendVerificationCode(phone);
            // A new timer replaces the field, but the button is disabled while one runs, so an
            // older timer cannot be left behind uncancelled.
            mTimer = startCountDown(tvSendCode);
        });
        tvSwitchMode.setOnClickListener(v -> showMode(!isPasswordMode));
        tvLogin.setOnClickListener(v -> login());
        tvForgetPass.setOnClickListener(v -> IntentUtil.startActivity(this, ForgetPassActivity.class));
        tvWechat.setOnClickListener(v -> WeChat());
    }

    /**
     * Hiding a field keeps its text; login ignores it because it reads only the field of the
     * current mode.
     */
    private void showMode(boolean passwordMode) {
        isPasswordMode = passwordMode;
        lyCode.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        etPassword.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        tvSwitchMode.setText(passwordMode ? "验证码登录" : "密码登录");
    }

    /**
     * The phone is checked in both modes before the mode-specific field, so an empty phone is
     * always reported first.
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        if (CheckUtils.isEmpty(phone)) {
            T.show("请输入手机号");
            return;
        }
        if (isPasswordMode) {
            String password = etPassword.getText().toString().trim();
            if (CheckUtils.isEmpty(password)) {
                T.show("请输入密码");
                return;
            }
            getP().loginByPasswd(phone, password);
        } else {
            String code = etCode.getText().toString().trim();
            if (CheckUtils.isEmpty(code)) {
                T.show("请输入验证码");
                return;
            }
            getP().loginByVerificationCode(phone, code);
        }
    }

    /**
     * Counts the send-code button down from 60 s; it can be tapped again when the count ends.
     * The caller cancels the returned timer when its screen closes.
     */
    public static CountDownTimer startCountDown(TextView tvSendCode) {
        // Disabled at once, so taps during the count are ignored until onFinish enables it again.
        tvSendCode.setEnabled(false);
        // 60 000 ms total, ticking every 1 000 ms; integer division truncates, so 59 999 ms left
        // shows "59s后重新获取".
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * Result of every login path (code, password, WeChat).
     */
    public void loginSucceed(LoginBean bean) {
        // In this case the login screen is not finished, so backing out of binding returns here.
        if (bean.isNeedBindPhone()) {
            IntentUtil.startActivity(this, BingPhoneActivity.class, new Intent().putExtra("openId", bean.getOpenId()));
            return;
        }
        // The session is stored before the main screen is started, and finish removes this screen
        // so back does not return to it.
        saveLogin(bean);
        IntentUtil.startActivity(this, MainActivity.class);
        finish();
    }

    /**
     * Stores the session and the teacher's details under the keys the other screens read.
     */
    public static void saveLogin(LoginBean bean) {
        // Each value is stored under its own MyData key; IS_LOGIN is set true on every call
        // regardless of the other values.
        SPUtils.put(MyData.TOKEN, bean.getToken());
        SPUtils.put(MyData.REFRESH_TOKEN, bean.getRefreshToken());
        SPUtils.put(MyData.TEACHER_ID, bean.getTeacherId());
        SPUtils.put(MyData.TEACHER_NAME, bean.getTeacherName());
        SPUtils.put(MyData.PHONE, bean.getPhone());
        SPUtils.put(MyData.SCHOOL_NAME, bean.getSchoolName());
        SPUtils.put(MyData.JOBINFO, bean.getJobInfo());
        SPUtils.put(MyData.WX_NICE, bean.getVxNickname());
        SPUtils.put(MyData.HAS_PASS, bean.isHasPassword());
        SPUtils.put(MyData.BIND_WX, bean.isBindWxOauth());
        SPUtils.put(MyData.IS_LOGIN, true);
    }

    /**
     * WeChat authorization through ShareSDK, as in PersonalCenterActivity; the identity is then
     * sent to loginByWx.
     */
    public void WeChat() {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.SSOSetting(false);
        // Drops any stored account first, so the data exported in onComplete comes from this
        // authorization.
        wx.removeAccount(true);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // The platform's stored account data is exported as JSON and mapped onto
                // OauthLogin for the login request.
                String dbStr = platform.getDb().exportData();
                OauthLogin mOauthLogin = GsonUtil.fromJson(dbStr, OauthLogin.class);
                // Listener callbacks are moved to the UI thread before a request is started or a
                // toast is shown.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginByWx(mOauthLogin);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                throwable.printStackTrace();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("微信，授权失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // Starts authorization and the user-info fetch; the outcome arrives in one of the three
        // listener methods.
        wx.showUser(null);
    }

    public void loginByWx(OauthLogin mOauthLogin) {
        // Unlike the other paths this request is made here rather than in the presenter, but the
        // reply goes through the same loginSucceed, so a WeChat identity without an account is
        // routed to binding.
        postRequest(URL.getInstance().loginByWx, ParamsUtil.loginByWx("YOUR_WECHAT_APP_ID", mOauthLogin),
                new ResponseParser<>(LoginBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        loginSucceed((LoginBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {
                    }
                }, true);
    }

    @Override
    public LoginPager newP() {
        return new LoginPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the send-code countdown so it stops updating this screen's button; null if no
        // code was requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
