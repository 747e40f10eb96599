/*
 * Drives the app under Robolectric from its launcher intent through the guide, welcome and login
 * screens to the home screen, printing each screen's visible text along the way. run depends on
 * AppTestBase having started the stub server and set the URL properties first. Before follow reads
 * the next started activity, each step first waits, either by idling the main looper or by waiting
 * for a worker-thread reply. print walks the decor view tree through collect, so the printed lines
 * come out in view order.
 */
package com.example.goodlesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.main.GuidePageActivity;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.ui.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The start command (README): runs the app from its launcher intent under Robolectric against the server
 * stand-in, logs in with the seeded account and prints what each screen shows. Not part of the test suite.
 */
public class StartApp extends AppTestBase {
    @Test
    public void run() {
        System.out.println("Server stand-in: " + server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GuidePageActivity guide = open(GuidePageActivity.class, launcher);
        ((BGABanner) guide.findViewById(R.id.banner_guide_content)).getViewPager().setCurrentItem(2);
        print(guide);
        click(guide, R.id.tv_enter);
        WelcomeActivity welcome = follow(guide, WelcomeActivity.class);
        print(welcome);
        // The welcome screen moves on only after a delay, so 1.5 s of main-looper time is idled
        // before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        LoginActivity login = follow(welcome, LoginActivity.class);
        // Switches the login screen's mode before the phone and password fields are filled for the
        // seeded account.
        click(login, R.id.tv_switch_mode);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        print(login);
        click(login, R.id.tv_login);
        // The login reply arrives on a worker thread, so the test waits for the login screen to
        // finish before looking for the activity it started.
        waitFor(login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
    }

    private static void print(Activity a) {
        StringBuilder out = new StringBuilder("== " + a.getClass().getSimpleName() + " ==\n");
        collect(a.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view returns before its children are visited, so everything under an invisible
        // parent is left out.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text views with empty text add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
