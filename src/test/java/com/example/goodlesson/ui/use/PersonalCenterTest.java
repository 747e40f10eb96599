/*
 * Tests the personal-centre screens against the test server: showing stored details, changing the
 * password (local checks and the server's old-password check), binding and unbinding WeChat,
 * logging out, calling support, and the about page. The WeChat flow runs through the ShareSDK
 * Platform stub, which takes its identity from system properties that each test sets and
 * clearWeChat() removes. Server-side effects are confirmed by fresh logins through login() and
 * linked(), not just by local state.
 */
package com.example.goodlesson.ui.use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class PersonalCenterTest extends AppTestBase {

    @After
    public void clearWeChat() {
        // System properties are JVM-wide, so they are cleared after every test. Otherwise one
        // test's WeChat identity would reach the next.
        System.clearProperty("goodlesson.wx.openid");
        System.clearProperty("goodlesson.wx.nickname");
    }

    @Test
    public void centreAndInfoShowStoredDetails() throws IOException {
        loggedIn();
        // Only the nickname is stored and bindWxOauth is not, so the centre's state row still
        // reads unbound while the info page shows the nickname.
        SPUtils.put("vx_nickname", "小张");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.card_view3);
        PersonalCenterActivity centre = follow(main, PersonalCenterActivity.class);
        // The name, school, phone and job text come from the account that loggedIn() prepares, and
        // these assertions depend on those values.
        assertEquals("张老师", text(centre, R.id.tv_name));
        assertEquals("实验小学", text(centre, R.id.tv_school_name));
        assertEquals("未绑定", text(centre, R.id.tv_wx_state));
        click(centre, R.id.tv_personal_info);
        PersonalInfoActivity info = follow(centre, PersonalInfoActivity.class);
        assertEquals("张老师", text(info, R.id.tv_name));
        assertEquals("13800000000", text(info, R.id.tv_phone));
        assertEquals("实验小学", text(info, R.id.tv_school_name));
        assertEquals("一年级语文教师", text(info, R.id.tv_jobinfo));
        assertEquals("小张", text(info, R.id.tv_wechat));
    }

    @Test
    public void changePasswordClosesAndNewPasswordLogsIn() throws IOException {
        loggedIn();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_chane_pass);
        ChangPassActivity change = follow(centre, ChangPassActivity.class);
        // "123456" is the password the tests expect loggedIn()'s account to have.
        passwords(change, "123456", "abc888", "abc888");
        click(change, R.id.tv_change);
        // The activity finishes only after the server accepts the change, so the test waits for
        // that.
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        // Code 0 means the server now accepts the new password.
        assertEquals(0, login("abc888"));
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws IOException {
        loggedIn();
        ChangPassActivity change = open(ChangPassActivity.class, null);
        // A single space counts as a missing old password here, although CheckUtils.isEmpty(" ")
        // is false, so this screen's check ignores whitespace.
        passwords(change, " ", "abc888", "abc888");
        click(change, R.id.tv_change);
        assertEquals("请输入旧密码", toast());
        // The checks run in the order old, new, then match, and only the first failing one
        // produces a toast.
        passwords(change, "123456", "", "abc888");
        click(change, R.id.tv_change);
        assertEquals("请输入新密码", toast());
        passwords(change, "123456", "abc888", "abc889");
        click(change, R.id.tv_change);
        assertEquals("两次密码不一致", toast());
        // A wrong old password passes every local check and reaches the server, so its toast
        // arrives later and must be awaited.
        passwords(change, "000000", "abc888", "abc888");
        click(change, R.id.tv_change);
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        // The screen stays open and the old password still logs in, showing the server left the
        // account unchanged.
        assertEquals(0, login("123456"));
    }

    @Test
    public void bindThenUnbindWeChat() throws IOException {
        loggedIn();
        // The Platform stub's showUser reads these properties on a background thread. The result
        // crosses threads, which is why the assertion below waits.
        System.setProperty("goodlesson.wx.openid", "wx-open-9");
        System.setProperty("goodlesson.wx.nickname", "小张");
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        click(centre, R.id.ly_bing);
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("已绑定", text(centre, R.id.tv_wx_state));
        assertEquals(true, SPUtils.get("bindWxOauth", false));
        assertEquals("小张", SPUtils.get("vx_nickname", ""));
        // Proves the server linked this openid to the account, beyond the local flags.
        assertTrue(linked());
        // A newly opened centre's state row shows the unbind label, not the label set in place
        // after binding. The test pins both texts.
        assertEquals("解绑", text(open(PersonalCenterActivity.class, null), R.id.tv_wx_state));

        // Tapping while bound asks for confirmation before unbinding.
        click(centre, R.id.ly_bing);
        clickDialog(centre, R.id.btn_ok);
        waitFor(() -> "解绑成功".equals(toast()));
        assertEquals("未绑定", text(centre, R.id.tv_wx_state));
        // The default is true, so this passes only if false was actually stored, not if the key
        // was missing.
        assertEquals(false, SPUtils.get("bindWxOauth", true));
        // The default "x" means the nickname must be stored as an empty string, not removed.
        assertEquals("", SPUtils.get("vx_nickname", "x"));
        assertFalse(linked());
    }

    @Test
    public void logoutClearsAndOpensLoginAlone() throws IOException {
        loggedIn();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_quit);
        clickDialog(centre, R.id.btn_ok);
        assertEquals(false, SPUtils.get("isLogin", false));
        assertEquals("", SPUtils.get("token", ""));
        assertEquals("", SPUtils.get("phone", ""));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality: NEW_TASK and CLEAR_TASK together, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void contactUsCallsWhenGrantedAndToastsWhenDenied() throws IOException {
        loggedIn();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        // The same view id opens ContactWeActivity from the centre and places the call inside it.
        click(centre, R.id.tv_tell);
        ContactWeActivity contact = follow(centre, ContactWeActivity.class);
        click(contact, R.id.tv_tell);
        // The permission is denied by hand, because Robolectric shows no prompt.
        ShadowActivity.PermissionsRequest req = shadowOf(contact).getLastRequestedPermission();
        contact.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得拨打电话权限", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.tv_tell);
        clickDialog(contact, R.id.btn_ok);
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + contact.getString(R.string.tell_phone), call.getDataString());
    }

    @Test
    public void aboutOpensAndCloses() throws IOException {
        loggedIn();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_about);
        AboutActivity about = follow(centre, AboutActivity.class);
        assertEquals("关于e堂好课", text(about, R.id.text_title_name));
        click(about, R.id.im_back);
        // Back finishes the page rather than starting another activity.
        assertTrue(about.isFinishing());
    }

    private static void passwords(Activity a, String old, String pw, String confirm) {
        ((EditText) a.findViewById(R.id.tv_oldPassword)).setText(old);
        ((EditText) a.findViewById(R.id.tv_newPass)).setText(pw);
        ((EditText) a.findViewById(R.id.tv_confirmPassword)).setText(confirm);
        // Clears the recorded toasts so the next assertion sees only the toast from the following
        // click, not one left over from an earlier step.
        ShadowToast.reset();
    }

    /**
     * Returns the server's code, where 0 means the login was accepted.
     */
    private static int login(String password) throws IOException {
        return post("/login/loginByPasswd", null, "{\"mobile\":\"13800000000\",\"password\":\"" + password + "\"}")
                .get("code").getAsInt();
    }

    /**
     * True when a WeChat login with the test openid returns a non-empty token, meaning the server
     * has that openid linked.
     */
    private static boolean linked() throws IOException {
        return !post("/login/loginByWx", null, "{\"appId\":\"a\",\"openId\":\"wx-open-9\"}")
                .getAsJsonObject("data").get("token").getAsString().isEmpty();
    }

    /**
     * The same helper as in MainTest, but typed for any AppCompatActivity so it also works on the
     * centre and contact screens.
     */
    private static void clickDialog(AppCompatActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogTag");
        d.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
