/*
 * Robolectric tests of the module grid, the slide picker for one module, copying a module from
 * another chapter, and the slide preview. openModuleList sets book b-yw1a and chapter c101-1 on
 * the server, opens the directory and taps its module step to build the grid, the way a user
 * reaches it. Each result or CLEAR_TOP intent is handed back by hand with receiveResult or
 * newIntent. Reopening a screen with its original intent checks what was kept after a change.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.adapter.ModuleDetailsAdapter;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

public class ModuleSelectTest extends AppTestBase {

    @Test
    public void slidesPickedInDetailsCountOnGridAndStayInDraft() throws Exception {
        ModuleListActivity list = openModuleList().get();
        // The browse label starts at 5 slides.
        waitFor(() -> text(list, R.id.tv_browse).equals("浏览课件(5张)"));
        ModuleDetailsActivity details = openDetails(list, 0);
        // Module 0 has 3 of its 5 rows picked.
        assertEquals("确认保存(3张)", text(details, R.id.tv_confirm));
        assertEquals(5, count(details));
        // Row 2's img_check and row 4's image_check are separate controls; tapping row 4 itself
        // adds two rows, 5 to 7.
        row(details, 2).findViewById(R.id.img_check).performClick();
        tap(details, 4);
        assertEquals(7, count(details));
        row(details, 4).findViewById(R.id.image_check).performClick();
        // After these clicks 4 slides are picked; this label uses full-width brackets, while the
        // one built on load uses ASCII ones.
        assertEquals("确认保存（4张）", text(details, R.id.tv_confirm));
        click(details, R.id.tv_confirm);
        // With the result applied, the browse total moves from 5 to 6 and module 0's cell shows 4.
        returnTo(list, details);
        assertEquals("浏览课件(6张)", text(list, R.id.tv_browse));
        assertEquals("4", text(row(list, 0), R.id.tv_orderNum));

        // A fresh grid from the same intent still shows 6, and the details reopen with 4 picked.
        ModuleListActivity again = open(ModuleListActivity.class, list.getIntent());
        assertEquals("浏览课件(6张)", text(again, R.id.tv_browse));
        assertEquals("确认保存(4张)", text(openDetails(again, 0), R.id.tv_confirm));
    }

    @Test
    public void modulesOfAnotherChapterAreCopiedIntoTheGrid() throws Exception {
        ActivityController<ModuleListActivity> grid = openModuleList();
        ModuleListActivity list = grid.get();
        // Book row 0 opens the chapter picker in add-module mode, shown by its title.
        BookListActivity books = booksForCopy(list);
        tap(books, 0);
        CourseChapterActivity chapters = follow(books, CourseChapterActivity.class);
        assertEquals("添加模块", text(chapters, R.id.text_title_name));
        waitFor(() -> count(chapters) == 6);
        // Chapter row 2 lists its modules in module_recycler_view; picking its single module and
        // confirming finishes the picker at once.
        tap(chapters, 2);
        RecyclerView modules = chapters.findViewById(R.id.module_recycler_view);
        waitFor(() -> modules.getAdapter().getItemCount() == 1);
        row(modules, 0).performClick();
        click(chapters, R.id.tv_confirm);

        assertTrue(chapters.isFinishing());
        Intent back = shadowOf(chapters).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        // The CLEAR_TOP intent carries the copied module back: the grid grows from 3 cells to 4
        // with the new module at index 2, and a reopened grid keeps 4.
        grid.newIntent(parceled(back));
        assertEquals(4, count(list));
        assertEquals("课文朗读", text(row(list, 2), R.id.tv_modelName));
        assertEquals(4, count(open(ModuleListActivity.class, list.getIntent())));
    }

    @Test
    public void copyModeAddsBooksWithoutSwitchingAndRefusesOwnChapter() throws Exception {
        BookListActivity books = booksForCopy(openModuleList().get());
        // The add button's picker is built straight from the recorded intent.
        click(books, R.id.tv_add);
        Intent asked = shadowOf(books).getNextStartedActivity();
        AddedSubjectActivity added = open(AddedSubjectActivity.class, asked);
        RecyclerView versions = added.findViewById(R.id.versions_recycler_view);
        waitFor(() -> versions.getAdapter().getItemCount() > 0);
        // Grade 0, subject 1 and version 0 make a complete choice.
        row(added.findViewById(R.id.grade_recycler_view), 0).performClick();
        row(added.findViewById(R.id.subject_recycler_view), 1).performClick();
        row(versions, 0).performClick();
        click(added, R.id.tv_confirm);
        waitFor(added::isFinishing);
        // In copy mode the picker returns RESULT_OK instead of switching books: the list then has
        // two books, while the server's stage still names b-yw1a.
        assertEquals(Activity.RESULT_OK, shadowOf(added).getResultCode());
        shadowOf(books).receiveResult(asked, Activity.RESULT_OK, shadowOf(added).getResultIntent());
        waitFor(() -> count(books) == 2);
        assertEquals("b-yw1a", post("/teacherCoursewareStage/find", (String) SPUtils.get("token", ""), "{}")
                .getAsJsonObject("data").getAsJsonObject("bookInfo").get("bookId").getAsString());

        // Chapter row 1 of book row 1 is refused with a toast, and confirming with no module
        // picked is refused and leaves the picker open.
        tap(books, 1);
        CourseChapterActivity chapters = follow(books, CourseChapterActivity.class);
        waitFor(() -> count(chapters) == 6);
        tap(chapters, 1);
        assertEquals("不能从当前章节添加模块", toast());
        click(chapters, R.id.tv_confirm);
        assertEquals("请选择模块", toast());
        assertFalse(chapters.isFinishing());
    }

    @Test
    public void previewWithoutDraftAndCoursewareWithoutSlides() throws Exception {
        loggedIn();
        // The module arrives with an empty courseware list, yet the title later counts 2, so the
        // details screen fills the list once opened.
        ModuleBean module = new ModuleBean();
        module.setModuleId("m1");
        module.setModuleName("新课导入");
        module.setCoursewareList(new ArrayList<>());
        ModuleDetailsActivity details = open(ModuleDetailsActivity.class, new Intent().putExtra("moduleBean", module)
                .putExtra("isModeEnter", true).putExtra("bookId", "b-yw1a").putExtra("chapterId", "c101-1"));
        waitFor(() -> text(details, R.id.text_title_name).equals("新课导入(2)"));
        // After the click on row 0's image_check, preview opens the browse screen with 3 picked.
        row(details, 0).findViewById(R.id.image_check).performClick();
        click(details, R.id.tv_preview);
        assertEquals("浏览课件（已选3张）", text(follow(details, CourseBrowseSaveActivity.class), R.id.text_title_name));

        // A courseware sent without its slide list shows none.
        ((ModuleDetailsAdapter) ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter()).setList(GsonUtil.fromJson(
                "[{\"coursewareId\":\"cw9\",\"coursewareName\":\"空课件\"}]", new TypeToken<List<ModuleBean.CoursewareListBean>>() {
                }.getType()));
        // tv_pos and tv_sum together read 0/0.
        assertEquals("0/0", text(row(details, 0), R.id.tv_pos) + text(row(details, 0), R.id.tv_sum));
    }

    /** Goes from the directory (book b-yw1a, chapter 1 秋天 chosen) to the module grid, as the user does. */
    private static ActivityController<ModuleListActivity> openModuleList() throws Exception {
        String token = loggedIn().getToken();
        post("/book/chooseBook", token, "{\"bookId\":\"b-yw1a\",\"choose\":true}");
        post("/chapter/choose", token, "{\"bookId\":\"b-yw1a\",\"chapterId\":\"c101-1\"}");
        BuildNewDirectoryActivity dir = Robolectric.buildActivity(BuildNewDirectoryActivity.class, new Intent()).setup().get();
        // Step row 1 showing not-done means the chapter has loaded; tapping it starts the grid.
        waitFor(() -> text(row(dir, 1), R.id.tv_content).equals("暂未完成"));
        tap(dir, 1);
        ActivityController<ModuleListActivity> grid = Robolectric.buildActivity(ModuleListActivity.class,
                shadowOf(dir).getNextStartedActivity()).setup();
        // The chapter's teaching reference opens by itself the first time; let that settle first.
        waitFor(() -> grid.get().findViewById(R.id.tv_reference).getVisibility() == View.VISIBLE);
        // Clearing recorded starts leaves later follow and getNextStartedActivity calls with only
        // the starts the test causes.
        shadowOf(grid.get()).clearNextStartedActivities();
        return grid;
    }

    /** The grid's last cell opens the book list in copy mode. */
    private static BookListActivity booksForCopy(ModuleListActivity list) {
        // Three cells mark the grid as loaded, and a single row marks the book list as loaded.
        waitFor(() -> count(list) == 3);
        tap(list, 2);
        BookListActivity books = follow(list, BookListActivity.class);
        waitFor(() -> count(books) == 1);
        return books;
    }

    private static ModuleDetailsActivity openDetails(ModuleListActivity list, int module) {
        tap(list, module);
        Intent asked = shadowOf(list).getNextStartedActivity();
        ModuleDetailsActivity details = open(ModuleDetailsActivity.class, parceled(asked));
        // The title gains a count in brackets, such as 新课导入(2), once loaded.
        waitFor(() -> text(details, R.id.text_title_name).endsWith(")"));
        return details;
    }

    /** Hands the details screen's result to the grid that asked for it. */
    private static void returnTo(Activity caller, Activity details) {
        // The details screen must already be finishing; its own launch intent is the request
        // intent for receiveResult.
        assertTrue(details.isFinishing());
        shadowOf(caller).receiveResult(details.getIntent(), shadowOf(details).getResultCode(),
                parceled(shadowOf(details).getResultIntent()));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(Activity a) {
        // Only the main recycler_view is counted.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static void tap(Activity a, int pos) {
        // Idling after the click runs posted work before the caller asserts.
        row(a, pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
