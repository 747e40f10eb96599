/*
 * Checks the first-run flow. On the guide, the enter button shows only on the last page, and
 * entering finishes the guide and starts the welcome screen. The welcome screen then leads to
 * login or home, depending on the stored isLogin flag. What one guide visit stores carries into
 * later screens in the same test, so a second guide finishes during setup and goes straight to the
 * welcome screen. page drives the banner's ViewPager and finds the laid-out page by its left edge;
 * afterWelcome builds a fresh welcome screen and returns the intent it started.
 */
package com.example.goodlesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunShowsGuideThenWelcomeLeadsToLoginAndLaterLaunchesSkipGuide() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        View enter = guide.findViewById(R.id.tv_enter);
        // The guide opens on page 0, and the button stays hidden there.
        assertEquals(View.GONE, enter.getVisibility());
        page(guide, 2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Going back from the last page hides the button again.
        page(guide, 1);
        assertEquals(View.GONE, enter.getVisibility());
        page(guide, 2);
        guide.findViewById(R.id.tv_enter).performClick();
        assertTrue(guide.isFinishing());
        assertWelcome(shadowOf(guide).getNextStartedActivity());

        // No login flag has been set yet, so the welcome screen leads to login.
        assertEquals(LoginActivity.class.getName(), afterWelcome().getComponent().getClassName());
        // After one entry, a newly built guide finishes during setup and starts the welcome screen
        // without any page being shown.
        GuidePageActivity later = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertWelcome(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void onlyATapOnTheLastGuidePageEntersAndALoggedInUserGoesHome() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // Tapping a page other than the last starts nothing and leaves the guide open.
        page(guide, 1).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        page(guide, 2).performClick();
        assertWelcome(shadowOf(guide).getNextStartedActivity());

        // Sets the flag the welcome screen reads, so the same path now ends at the home screen.
        SPUtils.put("isLogin", true);
        assertEquals(MainActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }

    /** Swipes the guide to page i and returns that page's view. */
    private static View page(GuidePageActivity guide, int i) {
        ViewPager pager = ((BGABanner) guide.findViewById(R.id.banner_guide_content)).getViewPager();
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With zero width every page would report left edge 0 and match page 0, so the pager must
        // be laid out first.
        assertTrue(pager.getWidth() > 0);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View child = pager.getChildAt(c);
            // Pages sit side by side, so page i starts at i widths; with width 1080, page 2 has
            // left edge 2160.
            if (child.getLeft() == i * pager.getWidth()) return child;
        }
        throw new AssertionError("page " + i + " not laid out");
    }

    private static void assertWelcome(Intent next) {
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private Intent afterWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idles past the welcome delay; the screen must have finished before its next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }
}
