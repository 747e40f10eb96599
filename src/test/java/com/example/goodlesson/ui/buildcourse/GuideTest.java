/*
 * Robolectric walk through the app's first-run guides, each a DialogFragment tagged with its class
 * name or a popup window. The first test goes from home through the directory, chapter picker,
 * module grid, details, preview and save back to the directory, tapping each guide's lead-in view
 * to reach the next screen, then reopens screens to check the guides stay hidden. Results and
 * intents are handed on by hand with receiveResult and newIntent, since no real stack runs. The
 * second test seeds a saved courseware and waits for home's history guide.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.goodlesson.R;
import com.example.goodlesson.dialog.BuildDirectoryFirstDialog;
import com.example.goodlesson.dialog.BuildDirectorySecondDialog;
import com.example.goodlesson.dialog.BuildDirectoryThirdDialog;
import com.example.goodlesson.dialog.MainGuideDialog;
import com.example.goodlesson.dialog.ModleDetailDialog;
import com.example.goodlesson.dialog.ModleListDialog;
import com.example.goodlesson.dialog.ModlePreviewDialog;
import com.example.goodlesson.dialog.ModlePreviewSaveDialog;
import com.example.goodlesson.ui.home.HistoryPrepareActivity;
import com.example.goodlesson.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run guides of home, directory steps, module list, details, preview and save. */
public class GuideTest extends BuildCourseTestBase {

    @Test
    public void guidesShowOnceEachAndLeadToTheirSteps() throws Exception {
        // Kept in the inherited token field for the posts below.
        token = loggedIn().getToken();
        MainActivity main = open(MainActivity.class, null);
        tap(guide(main, MainGuideDialog.class), R.id.tv_next);
        tap(popup(), R.id.fl_layout);
        // Remembered so the wait below can tell when the directory, which has no book yet, shows
        // its own popup guide.
        PopupWindow homePop = lastPopup();
        BuildNewDirectoryActivity noBook = follow(main, BuildNewDirectoryActivity.class);
        waitFor(() -> lastPopup() != homePop);
        tap(popup(), R.id.fl_layout);
        follow(noBook, AddedSubjectActivity.class);

        // With a book chosen, a fresh directory shows the first dialog guide, which leads to the
        // chapter picker.
        post("/book/chooseBook", token, "{\"bookId\":\"b-yw1a\",\"choose\":true}");
        BuildNewDirectoryActivity noChapter = newDirectory().get();
        tap(guide(noChapter, BuildDirectoryFirstDialog.class), R.id.rl_chapter);
        follow(noChapter, CourseChapterActivity.class);

        // With a chapter chosen too, the second guide leads to the module grid.
        post("/chapter/choose", token, "{\"bookId\":\"b-yw1a\",\"chapterId\":\"c101-1\"}");
        ActivityController<BuildNewDirectoryActivity> dir = newDirectory();
        tap(guide(dir.get(), BuildDirectorySecondDialog.class), R.id.rl_chapter);
        ModuleListActivity list = follow(dir.get(), ModuleListActivity.class);
        waitFor(() -> list.findViewById(R.id.tv_reference).getVisibility() == View.VISIBLE);
        // Starts recorded while the grid settles are cleared, so the next read is the one the
        // guide's tap triggers.
        shadowOf(list).clearNextStartedActivities();
        tap(guide(list, ModleListDialog.class), R.id.moudle_list_guide);
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        ModuleDetailsActivity details = open(ModuleDetailsActivity.class, toDetails);
        // The confirm label showing 3 slides marks the details screen as loaded.
        waitFor(() -> "确认保存(3张)".equals(text(details, R.id.tv_confirm)));
        tap(guide(details, ModleDetailDialog.class), R.id.tv_confirm);
        // Passing the result back raises the preview guide on the grid, whose ly_save leads to the
        // save screen.
        shadowOf(list).receiveResult(toDetails, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        tap(guide(list, ModlePreviewDialog.class), R.id.ly_save);
        CourseBrowseSaveActivity browse = follow(list, CourseBrowseSaveActivity.class);
        tap(guide(browse, ModlePreviewSaveDialog.class), R.id.rl_save);
        waitFor(browse::isFinishing);
        // The save screen finishes and its started intent reaches the directory as a new intent;
        // the third guide then appears asynchronously.
        dir.newIntent(shadowOf(browse).getNextStartedActivity());
        waitFor(() -> guide(dir.get(), BuildDirectoryThirdDialog.class) != null);
        tap(guide(dir.get(), BuildDirectoryThirdDialog.class), R.id.rl_chapter);
        follow(dir.get(), WebViewActivity.class);

        // On second visits no home, directory or module-list guide shows.
        assertNull(guide(open(MainActivity.class, null), MainGuideDialog.class));
        BuildNewDirectoryActivity later = newDirectory().get();
        assertNull(guide(later, BuildDirectoryThirdDialog.class));
        ModuleListActivity laterList = moduleList(later);
        assertNull(guide(laterList, ModleListDialog.class));
    }

    @Test
    public void historyGuideShowsOnceCoursewaresExistAndLeadsToHistory() throws Exception {
        // stage() prepares the stage whose id the saved body names; one module with one slide is
        // saved, then created.
        stage();
        post("/teacherCourseware/save", token, "{\"coursewareStageId\":\"" + stageId + "\",\"moduleTotal\":1,\"moduleContentList\":"
                + "[{\"moduleId\":\"m1\",\"slideContentList\":[{\"slideId\":\"s1\"}]}]}");
        post("/teacherCourseware/create", token, "{\"coursewareStageId\":\"" + stageId + "\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        PopupWindow before = lastPopup();
        // Home is paused and resumed until a popup newer than before appears.
        waitFor(() -> {
            main.pause().resume();
            return lastPopup() != before;
        });
        tap(popup(), R.id.fl_layout);
        follow(main.get(), HistoryPrepareActivity.class);
        PopupWindow shown = lastPopup();
        // Another resume brings no new popup, so the history guide shows only once.
        main.pause().resume();
        assertEquals(shown, lastPopup());
    }

    private ActivityController<BuildNewDirectoryActivity> newDirectory() {
        ActivityController<BuildNewDirectoryActivity> c = Robolectric.buildActivity(BuildNewDirectoryActivity.class, new Intent()).setup();
        waitFor(() -> "一年级-语文".equals(text(c.get(), R.id.tv_gradeName_subjectName)));
        return c;
    }

    private static View guide(FragmentActivity a, Class<? extends DialogFragment> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(cls.getName());
        // Null unless the fragment exists and its dialog is showing, so assertNull holds both when
        // it was never added and when it is not displayed.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.requireView();
    }

    private static PopupWindow lastPopup() {
        // The application shadow reports the most recently shown popup across all screens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popup() {
        return lastPopup().getContentView();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
