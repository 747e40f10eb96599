package com.example.goodlesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.main.GuidePageActivity;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.ui.main.WelcomeActivity;
import com.example.goodlesson.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsGuideThenWelcomeLeadsToLoginOrMain() {
        ActivityController<GuidePageActivity> guide = Robolectric.buildActivity(GuidePageActivity.class).setup();
        assertEquals(null, shadowOf(guide.get()).getNextStartedActivity());
        guide.get().findViewById(R.id.tv_enter).performClick();
        Intent welcome = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        assertEquals(LoginActivity.class.getName(), afterWelcome().getComponent().getClassName());
        SPUtils.put("isLogin", true);
        assertEquals(MainActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }

    private Intent afterWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(welcome).getNextStartedActivity();
    }
}
