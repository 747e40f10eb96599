/*
 * Covers code login, password login, WeChat login with phone binding, password reset, and the
 * input checks on the login, reset and bind screens. Each successful path is checked through the
 * home screen's name and the values stored with SPUtils. Each failing path must keep the screen
 * open, start nothing and leave isLogin false. WeChat authorisation reads the openid and nickname
 * system properties, which clearWeChat removes after every test so they cannot leak into the next
 * one.
 */
package com.example.goodlesson.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * The phone number the server accepts, with password 123456.
     */
    private static final String PHONE = "13800000000";

    @After
    public void clearWeChat() {
        System.clearProperty("goodlesson.wx.openid");
        System.clearProperty("goodlesson.wx.nickname");
    }

    @Test
    public void codeLoginStoresTeacherAndOpensHome() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_send_code);
        // Sending a code is asynchronous. lastCode returns the code issued for this phone and
        // purpose, or null until one has been issued.
        waitFor(() -> server.lastCode(PHONE, "VERIFICATIONCODE_LOGIN") != null);
        type(login, R.id.et_code, server.lastCode(PHONE, "VERIFICATIONCODE_LOGIN"));
        click(login, R.id.tv_login);
        MainActivity main = home(login);
        assertEquals("张老师", text(main, R.id.tv_name));
        assertEquals("t1", SPUtils.get("teacher_id", ""));
        assertEquals(PHONE, SPUtils.get("phone", ""));
        assertEquals("实验小学", SPUtils.get("school_namee", ""));
        assertEquals("一年级语文教师", SPUtils.get("jobInfo", ""));
        // The stored token is 32 characters long.
        assertEquals(32, ((String) SPUtils.get("token", "")).length());
        // Each default here is the opposite of the expected value, so a pass proves a value was
        // stored rather than the default returned.
        assertEquals(true, SPUtils.get("hasPassword", false));
        assertEquals(false, SPUtils.get("bindWxOauth", true));
        assertEquals(true, SPUtils.get("isLogin", false));
    }

    @Test
    public void passwordLoginOpensHomeAndWrongPasswordStays() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_switch_mode);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        // A wrong password produces a toast, and the screen stays.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertStays(login);
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        assertEquals("张老师", text(home(login), R.id.tv_name));
    }

    @Test
    public void weChatUnlinkedBindsPhoneThenLinkedGoesHome() {
        System.setProperty("goodlesson.wx.openid", "wx-open-1");
        System.setProperty("goodlesson.wx.nickname", "小张");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_wechat);
        // The WeChat result arrives asynchronously. This openid is not linked yet, so the bind
        // screen starts.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BingPhoneActivity bind = follow(login, BingPhoneActivity.class);
        type(bind, R.id.et_phone, PHONE);
        click(bind, R.id.tv_send_code);
        waitFor(() -> server.lastCode(PHONE, "BIND_PHONE") != null);
        type(bind, R.id.et_code, server.lastCode(PHONE, "BIND_PHONE"));
        click(bind, R.id.tv_bind);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen starts with FLAG_ACTIVITY_CLEAR_TASK, so back does not return to the
        // login or bind screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(true, SPUtils.get("bindWxOauth", false));
        assertEquals("小张", SPUtils.get("vx_nickname", ""));

        // Clearing preferences logs out. The same openid is now linked, so the second WeChat login
        // goes straight home.
        SPUtils.clear();
        LoginActivity again = open(LoginActivity.class, null);
        click(again, R.id.tv_wechat);
        assertEquals("张老师", text(home(again), R.id.tv_name));
    }

    @Test
    public void forgottenPasswordResetsAndNewPasswordLogsIn() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forget_pass);
        ForgetPassActivity forget = follow(login, ForgetPassActivity.class);
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.tv_send_code);
        waitFor(() -> server.lastCode(PHONE, "RESET_PASSWORD") != null);
        type(forget, R.id.et_code, server.lastCode(PHONE, "RESET_PASSWORD"));
        type(forget, R.id.et_password, "abc888");
        click(forget, R.id.tv_confirm);
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", toast());

        // The reset screen has finished; the original login screen now uses the new password.
        click(login, R.id.tv_switch_mode);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "abc888");
        click(login, R.id.tv_login);
        assertEquals("张老师", text(home(login), R.id.tv_name));
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        LoginActivity login = open(LoginActivity.class, null);
        // The checks run in order (phone, then code, then password) and toast synchronously, so no
        // waiting is needed.
        click(login, R.id.tv_send_code);
        assertEquals("请输入手机号", toast());
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        click(login, R.id.tv_switch_mode);
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        assertStays(login);

        ForgetPassActivity forget = open(ForgetPassActivity.class, null);
        click(forget, R.id.tv_send_code);
        assertEquals("请输入手机号", toast());
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        // Any code passes the local check; what is missing here is the new password.
        type(forget, R.id.et_code, "123456");
        click(forget, R.id.tv_confirm);
        assertEquals("请输入新密码", toast());
        assertFalse(forget.isFinishing());

        BingPhoneActivity bind = open(BingPhoneActivity.class, new Intent().putExtra("openId", "x"));
        click(bind, R.id.tv_bind);
        assertEquals("请输入手机号", toast());
        type(bind, R.id.et_phone, PHONE);
        click(bind, R.id.tv_bind);
        assertEquals("请输入验证码", toast());
        // No login code was issued, and the bind screen started nothing.
        assertNull(server.lastCode(PHONE, "VERIFICATIONCODE_LOGIN"));
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void wrongCodesAndFailedAuthorisationShowMessageAndStay() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_code, "000000");
        click(login, R.id.tv_login);
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertStays(login);

        // With no openid property set, the WeChat authorisation fails.
        click(login, R.id.tv_wechat);
        waitFor(() -> "微信，授权失败".equals(toast()));
        assertStays(login);

        System.setProperty("goodlesson.wx.openid", "wx-open-2");
        click(login, R.id.tv_wechat);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BingPhoneActivity bind = follow(login, BingPhoneActivity.class);
        type(bind, R.id.et_phone, PHONE);
        type(bind, R.id.et_code, "000000");
        // The reset means the wait below has to see a toast from the bind screen, not the
        // identical text left over from the login screen.
        ShadowToast.reset();
        click(bind, R.id.tv_bind);
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals(false, SPUtils.get("isLogin", false));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static MainActivity home(LoginActivity login) {
        // A successful login finishes the login screen, then home is taken from its started
        // activities.
        waitFor(login::isFinishing);
        return follow(login, MainActivity.class);
    }

    private static void assertStays(Activity a) {
        assertFalse(a.isFinishing());
        // getNextStartedActivity also consumes the intent it returns.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(false, SPUtils.get("isLogin", false));
    }
}
