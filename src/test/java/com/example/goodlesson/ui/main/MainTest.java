/*
 * Tests MainActivity end to end against the test server that AppTestBase drives: the
 * first-password dialog, the guide dialog, the phone-number fallback for a missing name,
 * expired-session handling, and the service-call permission flow. A test logs in either through
 * real server calls or through loggedIn(), then opens the activity and inspects it. Dialogs are
 * found by fragment tag. ChagePassDialog and MainGuideDialog use their class name as the tag,
 * while the confirmation dialog uses "dialogTag". Most checks idle the main looper first so that
 * fragment commits and posted work have run.
 */
package com.example.goodlesson.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.dialog.ChagePassDialog;
import com.example.goodlesson.dialog.MainGuideDialog;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.example.goodlesson.ui.use.PersonalCenterActivity;
import com.example.goodlesson.ui.use.PersonalInfoActivity;
import com.example.goodlesson.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

public class MainTest extends AppTestBase {

    @Test
    public void firstPasswordDialogSetsPasswordThenGuideFollows() throws IOException {
        // Asks the server for a login code, then reads back the code it issued for that number and
        // type, so no SMS is involved.
        post("/sms/sendVerificationCode", null, "{\"mobile\":\"13900000001\",\"type\":\"VERIFICATIONCODE_LOGIN\"}");
        String code = server.lastCode("13900000001", "VERIFICATIONCODE_LOGIN");
        LoginActivity.saveLogin(new Gson().fromJson(post("/login/loginByVerificationCode", null,
                "{\"mobile\":\"13900000001\",\"verificationCode\":\"" + code + "\"}").get("data"), LoginBean.class));
        // The test expects an account created by a code login to have no password yet, so
        // MainActivity opens ChagePassDialog first.
        MainActivity main = open(MainActivity.class, null);
        // fragment() idles the looper before the lookup, so the dialog committed during startup is
        // attached and its view exists.
        View dialog = fragment(main, ChagePassDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("pw0001");
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText("pw0001");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Setting the password is a server round trip, so the guide appears only after the reply
        // arrives. The assertions below are valid only after this wait.
        waitFor(() -> fragment(main, MainGuideDialog.class) != null);
        assertEquals("密码设置成功", toast());
        // This stored flag decides which dialog a launch shows. The second test shows that the
        // guide appears once it is true.
        assertEquals(true, SPUtils.get("hasPassword", false));
        assertNull(fragment(main, ChagePassDialog.class));
        // Code 0 from a password login proves the server stored the new password, not just the
        // local flag.
        assertEquals(0, post("/login/loginByPasswd", null,
                "{\"mobile\":\"13900000001\",\"password\":\"pw0001\"}").get("code").getAsInt());
    }

    @Test
    public void passwordDialogChecksAndGuideShowsOnce() throws IOException {
        loggedIn();
        // Forcing the flag to false makes the password dialog appear even though loggedIn()
        // prepared the account.
        SPUtils.put("hasPassword", false);
        MainActivity main = open(MainActivity.class, null);
        View dialog = fragment(main, ChagePassDialog.class).getView();
        // With both fields empty, the empty check fires before the mismatch check, so the toasts
        // come in the order empty, then mismatch.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入密码", toast());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("pw0001");
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText("pw0002");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次密码不一致", toast());
        // Failed validation keeps the guide closed, because the guide follows only a successful
        // set.
        assertNull(fragment(main, MainGuideDialog.class));

        SPUtils.put("hasPassword", true);
        // With a password already stored, the first launch shows the guide instead of the password
        // dialog.
        assertNotNull(fragment(open(MainActivity.class, null), MainGuideDialog.class));
        MainActivity again = open(MainActivity.class, null);
        // A second launch shows neither dialog, so having seen the guide is remembered across
        // activity launches.
        assertNull(fragment(again, MainGuideDialog.class));
        assertNull(fragment(again, ChagePassDialog.class));
    }

    @Test
    public void withoutNameThePhoneShowsAndWithoutSchoolTheRowHides() throws IOException {
        loggedIn();
        SPUtils.put("teacher_name", "");
        // The key is spelled "school_namee" as the app reads it. With the name and school blank,
        // each screen below shows the phone 13800000000 in place of the name.
        SPUtils.put("school_namee", "");
        MainActivity main = open(MainActivity.class, null);
        assertEquals("13800000000", text(main, R.id.tv_name));
        click(main, R.id.ly_personal_infor);
        assertEquals("13800000000", text(follow(main, PersonalInfoActivity.class), R.id.tv_name));
        click(main, R.id.card_view3);
        PersonalCenterActivity centre = follow(main, PersonalCenterActivity.class);
        assertEquals("13800000000", text(centre, R.id.tv_name));
        // An empty school hides the row entirely rather than showing blank text.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_school_name).getVisibility());
    }

    @Test
    public void expiredSessionClearsLoginAndLeadsToLogin() throws IOException {
        // The server now rejects the saved token, so MainActivity's first request comes back as
        // expired.
        server.expireToken(loggedIn().getToken());
        MainActivity main = open(MainActivity.class, null);
        // The confirmation dialog appears once that reply arrives. The stored login fields are
        // already cleared by then, before any click.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialogTag") != null);
        assertEquals(false, SPUtils.get("isLogin", false));
        assertEquals("", SPUtils.get("token", ""));
        assertEquals("", SPUtils.get("teacher_name", ""));
        clickDialog(main, R.id.btn_ok);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking checks only that CLEAR_TASK is set and allows other flags. PersonalCenterTest's
        // logout test checks the exact flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void serviceCardCallsWhenGrantedAndToastsWhenDenied() throws IOException {
        loggedIn();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.card_view2);
        // The card first requests CALL_PHONE. Robolectric shows no system prompt, so the test
        // delivers the denial itself.
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得拨打电话权限", toast());
        // After a denial no call confirmation dialog is shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogTag"));

        // Once the permission is granted, the click skips the request and goes straight to the
        // confirmation dialog. Pressing OK then starts ACTION_CALL with the tel: URI of
        // tell_phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.card_view2);
        clickDialog(main, R.id.btn_ok);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.tell_phone), call.getDataString());
    }

    /**
     * Returns null when no fragment with that class-name tag is attached after idling, for example
     * once the dialog has been dismissed.
     */
    private static Fragment fragment(MainActivity a, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * Idles before the lookup so the dialog is attached, and again after the click so its effects
     * (started activity, stored values) are in place for the assertions. If no dialog is shown,
     * this throws a NullPointerException.
     */
    private static void clickDialog(MainActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogTag");
        d.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
