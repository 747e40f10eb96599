/*
 * Robolectric tests that drive the course directory screen through the screens it opens: the
 * grade, subject and book picker, the list of chosen books and the chapter tree. Each test first
 * sets server state by posting with the logged-in token, then builds the directory, clicks views
 * and polls with waitFor while data loads. No real activity stack runs, so a finished screen's
 * result or CLEAR_TOP intent is handed to the screen below by hand, through confirmChapter or
 * backTo. The tap and confirm helpers idle the main looper after each click, so posted work,
 * toasts and dialogs are in place for the next assertion.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.adapter.BuildeChapterAdapter;
import com.example.goodlesson.ui.buildcourse.bean.EchapterBean;
import com.example.goodlesson.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DirectoryTest extends AppTestBase {

    @Test
    public void firstBookIsPickedLevelByLevel() throws Exception {
        // No book has been chosen yet, so the header shows the subject prompt.
        ActivityController<BuildNewDirectoryActivity> dir = directory();
        assertEquals("请选择科目", text(dir.get(), R.id.tv_gradeName_subjectName));
        click(dir.get(), R.id.ly_grade);
        // ly_grade starts the picker; waitStarted polls until that start is recorded, and follow
        // then builds the picker screen.
        AddedSubjectActivity added = follow(waitStarted(dir.get()), AddedSubjectActivity.class);
        // A non-empty versions list means the picker's catalogue has loaded.
        waitFor(() -> count(added, R.id.versions_recycler_view) > 0);

        // Out-of-order picks are refused: a subject before any grade, then a version before any
        // subject, each gives its own prompt toast.
        tap(added, R.id.subject_recycler_view, 0);
        assertEquals("请选择年级", toast());
        tap(added, R.id.versions_recycler_view, 0);
        assertEquals("请选择科目", toast());
        tap(added, R.id.grade_recycler_view, 0);
        tap(added, R.id.subject_recycler_view, 0);
        // Grade and subject alone cannot be confirmed; the book still needs a version row.
        click(added, R.id.tv_confirm);
        assertEquals("请完善书本信息", toast());

        tap(added, R.id.versions_recycler_view, 0);
        // With all three levels set, the current-selection line joins grade, subject, version and
        // volume.
        assertEquals("当前选择科目：一年级-语文-人教版-上册", text(added, R.id.tv_current_subject));
        // Another grade or subject drops the book picked under the earlier one, check marks included.
        tap(added, R.id.grade_recycler_view, 1);
        // The same prompt toast was shown earlier, so the toast record is cleared first; otherwise
        // the assertion below could pass on the old toast.
        ShadowToast.reset();
        click(added, R.id.tv_confirm);
        assertEquals("请完善书本信息", toast());
        tap(added, R.id.grade_recycler_view, 0);
        tap(added, R.id.subject_recycler_view, 0);
        // Back under the first grade and subject, version row 1 gives the other volume.
        tap(added, R.id.versions_recycler_view, 1);
        assertEquals("当前选择科目：一年级-语文-人教版-下册", text(added, R.id.tv_current_subject));
        // Changing only the subject also drops that book, so confirming is refused once more.
        tap(added, R.id.subject_recycler_view, 1);
        ShadowToast.reset();
        click(added, R.id.tv_confirm);
        assertEquals("请完善书本信息", toast());
        tap(added, R.id.subject_recycler_view, 0);
        tap(added, R.id.versions_recycler_view, 1);
        // A complete choice finishes the picker; backTo passes its CLEAR_TOP intent to the
        // directory, whose header then updates asynchronously.
        click(added, R.id.tv_confirm);
        backTo(dir, added);
        waitFor(() -> text(dir.get(), R.id.tv_gradeName_subjectName).equals("一年级-语文"));
        assertEquals("人教版-下册", text(dir.get(), R.id.tv_bookVersion_bookVolume));
    }

    @Test
    public void switchBookFromListAndDeleteAnother() throws Exception {
        // Three books are chosen in order, so b-yw1b, the last, is current and sets the version
        // line.
        ActivityController<BuildNewDirectoryActivity> dir = directory("b-yw1a", "b-sx1a", "b-yw1b");
        waitFor(() -> text(dir.get(), R.id.tv_bookVersion_bookVolume).equals("人教版-下册"));
        // img_chage opens the list of chosen books, one row per book.
        click(dir.get(), R.id.img_chage);
        BookListActivity list = follow(waitStarted(dir.get()), BookListActivity.class);
        waitFor(() -> count(list, R.id.recycler_view) == 3);
        assertEquals("数学", text(row(list, 1), R.id.tv_subjectName));

        // Edit mode relabels the toggle and shows delete icons, but row 0 keeps its icon
        // invisible.
        click(list, R.id.check_edit);
        assertEquals("完成", text(list, R.id.check_edit));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_delete).getVisibility());
        // Row 1 holds the 数学 book, b-sx1a; its deletion goes through a confirm dialog.
        row(list, 1).findViewById(R.id.img_delete).performClick();
        confirm(list);
        waitFor(() -> count(list, R.id.recycler_view) == 2);
        // The server's own record list is read back to check that only b-sx1a was removed.
        String left = post("/book/listBoolSelectLog", (String) SPUtils.get("token", ""), "{}").getAsJsonObject("data").get("records").toString();
        assertTrue(left.contains("b-yw1b") && left.contains("b-yw1a") && !left.contains("b-sx1a"));

        // The add button's start is only checked by class and consumed, so backTo below reads the
        // list's CLEAR_TOP intent and not this one.
        click(list, R.id.tv_add);
        assertEquals(AddedSubjectActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // After the deletion, row 1 is the other remaining book; tapping it switches the directory
        // to that book and closes the list.
        tap(list, R.id.recycler_view, 1);
        backTo(dir, list);
        waitFor(() -> text(dir.get(), R.id.tv_bookVersion_bookVolume).equals("人教版-上册"));
        assertEquals("一年级-语文", text(dir.get(), R.id.tv_gradeName_subjectName));
    }

    @Test
    public void chapterPickedFromTreeShowsOnDirectory() throws Exception {
        ActivityController<BuildNewDirectoryActivity> dir = directoryWithBook();
        // Before any chapter is chosen, step row 0 shows the chapter prompt.
        assertEquals("请选择章节", text(row(dir.get(), 0), R.id.tv_content));
        // This book's tree opens with six rows.
        CourseChapterActivity chapters = pickChapter(dir, 6);
        assertEquals("第一单元", text(row(chapters, 0), R.id.unitName));
        // The first tap on unit row 0 folds it, leaving four rows; the second unfolds it, so row 1
        // is its first chapter again.
        tap(chapters, R.id.recycler_view, 0);
        assertEquals(4, count(chapters, R.id.recycler_view));
        tap(chapters, R.id.recycler_view, 0);
        assertEquals("1 秋天", text(tap(chapters, R.id.recycler_view, 1), R.id.name));
        confirmChapter(dir, chapters);
        assertEquals("1 秋天", text(row(dir.get(), 0), R.id.tv_content));
        // Once a chapter is set, step row 1 reads as not yet done.
        assertEquals("暂未完成", text(row(dir.get(), 1), R.id.tv_content));
    }

    @Test
    public void stepsUnlockInOrderAndPickerNeedsAChapterWithModules() throws Exception {
        ActivityController<BuildNewDirectoryActivity> dir = directoryWithBook();
        // Steps 1 and 2 refuse taps with the chapter prompt until a chapter is chosen.
        tap(dir.get(), R.id.recycler_view, 1);
        assertEquals("请选择章节", toast());
        tap(dir.get(), R.id.recycler_view, 2);
        assertEquals("请选择章节", toast());

        CourseChapterActivity chapters = pickChapter(dir, 6);
        // Confirming with nothing ticked is refused.
        click(chapters, R.id.tv_confirm);
        assertEquals("请选择章节", toast());
        // Row 4 can be ticked yet is still refused on confirm, while row 2 below is accepted.
        assertEquals("3 江南", text(tap(chapters, R.id.recycler_view, 4), R.id.name));
        click(chapters, R.id.tv_confirm);
        assertEquals("请选择章节", toast());
        tap(chapters, R.id.recycler_view, 2);
        confirmChapter(dir, chapters);
        assertEquals("2 小小的船", text(row(dir.get(), 0), R.id.tv_content));
        // Step 2 stays locked after a chapter is chosen, with its own toast, until module
        // preparation is done.
        tap(dir.get(), R.id.recycler_view, 2);
        assertEquals("请完成模块化备课", toast());

        // Reopened, the picker starts on the current chapter.
        confirmChapter(dir, pickChapter(dir, 6));
        assertEquals("2 小小的船", text(row(dir.get(), 0), R.id.tv_content));
    }

    @Test
    public void tickedUnitStaysWhenAChapterWithoutModulesIsTapped() throws Exception {
        // Only b-yw1b is chosen; its tree opens with four rows.
        ActivityController<BuildNewDirectoryActivity> dir = directory("b-yw1b");
        waitFor(() -> text(dir.get(), R.id.tv_bookVersion_bookVolume).equals("人教版-下册"));
        CourseChapterActivity chapters = pickChapter(dir, 4);
        // Row 3 is a unit that gets ticked; tapping chapter row 2 afterwards must leave that tick,
        // read from the adapter's bean at index 3.
        assertEquals("识字复习", text(tap(chapters, R.id.recycler_view, 3), R.id.unitName));
        assertEquals("2 姓氏歌", text(tap(chapters, R.id.recycler_view, 2), R.id.name));
        RecyclerView tree = chapters.findViewById(R.id.recycler_view);
        assertTrue(((EchapterBean) ((BuildeChapterAdapter) tree.getAdapter()).getData().get(3)).isCheck());
    }

    /** The teacher has chosen these books (the last is current) and opens the directory, as home's first card does. */
    private static ActivityController<BuildNewDirectoryActivity> directory(String... books) throws Exception {
        String token = loggedIn().getToken();
        for (String book : books) post("/book/chooseBook", token, "{\"bookId\":\"" + book + "\",\"choose\":true}");
        // setup() takes the screen through create, start and resume, so it begins loading at once.
        return Robolectric.buildActivity(BuildNewDirectoryActivity.class, new Intent()).setup();
    }

    private static ActivityController<BuildNewDirectoryActivity> directoryWithBook() throws Exception {
        ActivityController<BuildNewDirectoryActivity> dir = directory("b-yw1a");
        // Waits for the header to show the book's grade and subject, so callers start after the
        // load.
        waitFor(() -> text(dir.get(), R.id.tv_gradeName_subjectName).equals("一年级-语文"));
        return dir;
    }

    /** Taps the chapter row; the picker opens with the book's chapter tree of that many rows. */
    private static CourseChapterActivity pickChapter(ActivityController<BuildNewDirectoryActivity> dir, int rows) {
        tap(dir.get(), R.id.recycler_view, 0);
        // The directory's recorded start intent builds the picker; rows is the row count that
        // marks its tree as loaded.
        CourseChapterActivity chapters = open(CourseChapterActivity.class, shadowOf(dir.get()).getNextStartedActivity());
        waitFor(() -> count(chapters, R.id.recycler_view) == rows);
        return chapters;
    }

    /** Confirms the picker and hands its result to the directory that asked for it. */
    private static void confirmChapter(ActivityController<BuildNewDirectoryActivity> dir, CourseChapterActivity chapters) {
        click(chapters, R.id.tv_confirm);
        // The picker may finish only after posted work runs, so its result is read once it is
        // finishing.
        waitFor(chapters::isFinishing);
        // The picker's own launch intent serves as the request intent that receiveResult delivers
        // against.
        shadowOf(dir.get()).receiveResult(chapters.getIntent(), shadowOf(chapters).getResultCode(),
                parceled(shadowOf(chapters).getResultIntent()));
    }

    /** Waits for the screen to start another one, and returns it. */
    private static Activity waitStarted(Activity a) {
        // peekNextStartedActivity leaves the intent in place, so the caller can still consume it
        // with follow.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    /** Hands the CLEAR_TOP intent `from` sent on finishing to the singleTop screen below it. */
    private static void backTo(ActivityController<?> below, Activity from) {
        waitFor(from::isFinishing);
        Intent back = shadowOf(from).getNextStartedActivity();
        // The intent must target the screen below and carry exactly CLEAR_TOP with no other flag;
        // newIntent then delivers it as the system would to a singleTop screen.
        assertEquals(below.get().getComponentName(), back.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        below.newIntent(parceled(back));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the dialog the screen shows. */
    private static void confirm(FragmentActivity a) {
        // Idling first lets the dialog fragment be added before the search; idling after runs the
        // button's effects.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every DialogFragment present gets its btn_ok pressed.
            if (f instanceof DialogFragment) f.requireView().findViewById(R.id.btn_ok).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Activity a, int recyclerId) {
        // Counts adapter items, not laid-out rows, so rows off screen count too.
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** Clicks row pos of a list, as a finger on it would. */
    private static View tap(Activity a, int recyclerId, int pos) {
        // Idling after the click lets posted handlers and toasts run before the caller asserts;
        // the row is returned so its views can be read.
        View row = row(a.findViewById(recyclerId), pos);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

}
