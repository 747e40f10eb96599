/*
 * Exercises the slide browser opened from the module list. In edit mode, slides are ticked by row
 * and then deleted or moved between modules, and each change shows up in the module list's count,
 * the local draft and a module's preview. Saving goes to the server; when a courseware has changed
 * since, a prompt either keeps the selection, which fills and finishes the directory's module row,
 * or resets it. Each test starts from the directory opened through BuildCourseTestBase. slides
 * prints each module as a bracketed id list, so "[s1, s2, s3][s6, s7]" means two modules.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.adapter.BuildNewCourseAdapter;
import com.example.goodlesson.ui.buildcourse.adapter.LookCourseAdapter;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.utils.GreenDaoManager;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/** Browse and edit the chosen slides, preview one module, save to the server. */
public class BrowseSaveTest extends BuildCourseTestBase {

    @Test
    public void editDeletesAndMovesSlidesThenDraftGridAndPreviewFollow() throws Exception {
        ModuleListActivity list = moduleList(directory().get());
        assertEquals("浏览课件(5张)", text(list, R.id.tv_browse));
        // The browse title counts the same 5 slides that the module list's button shows.
        CourseBrowseSaveActivity b = browse(list);
        assertEquals("浏览课件（已选5张）", text(b, R.id.text_title_name));
        assertEquals("[s1, s2, s3][s6, s7]", slides(b));

        click(b, R.id.check_edit);
        // Each module takes one row ahead of its slides, so in [s1, s2, s3][s6, s7] row 1 is s1
        // and row 5 is s6; this ticks s1 for deletion.
        clickRow(b, 1, R.id.ly_check);
        click(b, R.id.tv_delete);
        answer(b, R.id.btn_ok);
        assertEquals("浏览课件（已选4张）", text(b, R.id.text_title_name));
        // After the delete the rows are header, s2, s3, header, s6, s7, so row 4 is s6; moving it
        // up puts it at the end of the first module.
        clickRow(b, 4, R.id.ly_check);
        click(b, R.id.tv_last);
        assertEquals("[s2, s3, s6][s7]", slides(b));
        // Leaving edit mode is what the module list count and the stored draft are checked against
        // next.
        click(b, R.id.check_edit);

        assertEquals("浏览课件(4张)", text(list, R.id.tv_browse));
        // The draft keeps the browse order as JSON, so it can be compared in the same bracket
        // form.
        List<ModuleBean> look = GsonUtil.fromJson(draft().getLookWareList(), new TypeToken<List<ModuleBean>>() {
        }.getType());
        assertEquals("[s2, s3, s6][s7]", slides(look));

        row(list, 0).performClick();
        ModuleDetailsActivity details = follow(list, ModuleDetailsActivity.class);
        // The details screen loads its module on a worker thread; its confirm text shows the 2
        // slides left in that module.
        waitFor(() -> "确认保存(2张)".equals(text(details, R.id.tv_confirm)));
        click(details, R.id.tv_preview);
        CourseBrowseSaveActivity preview = follow(details, CourseBrowseSaveActivity.class);
        // Opened as a preview, the browser hides the edit toggle but shows the same order.
        assertEquals(View.GONE, preview.findViewById(R.id.check_edit).getVisibility());
        assertEquals("[s2, s3, s6][s7]", slides(preview));
    }

    @Test
    public void moveButtonsFollowTheSingleTickAndCrossModulesAtTheEdges() throws Exception {
        CourseBrowseSaveActivity b = browse(moduleList(directory().get()));
        click(b, R.id.check_edit);
        clickRow(b, 1, R.id.ly_check);
        // With only the first slide of all ticked, up is disabled and down enabled.
        assertEquals("last/next false/true", buttons(b));
        click(b, R.id.tv_last);
        assertEquals("当前已是第一页", toast());
        clickRow(b, 2, R.id.ly_check);
        // Two ticked slides disable both move buttons, because moves need exactly one tick.
        assertEquals("last/next false/false", buttons(b));
        clickRow(b, 1, R.id.ly_check);
        clickRow(b, 2, R.id.ly_check);
        clickRow(b, 3, R.id.ly_check);
        // s3 is the last slide of its module, so moving it down crosses to the front of the next
        // module.
        click(b, R.id.tv_next);
        assertEquals("[s1, s2][s3, s6, s7]", slides(b));
        assertEquals("last/next true/true", buttons(b));
        clickRow(b, 6, R.id.ly_check);
        clickRow(b, 4, R.id.ly_check);
        // s7 is now the only tick and the very last slide, so only up stays enabled.
        assertEquals("last/next true/false", buttons(b));
        click(b, R.id.tv_next);
        assertEquals("当前已是最后一页", toast());
        // The first module's only slide, moved down into the next module and up again, is the first slide again.
        clickRow(b, 6, R.id.ly_check);
        clickRow(b, 1, R.id.ly_check);
        // The first press swaps s1 below s2 inside its module; the second carries it into the next
        // module, leaving s2 alone in the first.
        click(b, R.id.tv_next);
        click(b, R.id.tv_next);
        clickRow(b, 3, R.id.ly_check);
        // Rows are now header, s2, header, s1, so row 3 unticks s1 and row 1 ticks s2.
        clickRow(b, 1, R.id.ly_check);
        click(b, R.id.tv_next);
        click(b, R.id.tv_last);
        assertEquals("[s2][s1, s3, s6, s7]", slides(b));
        assertEquals("last/next false/true", buttons(b));
    }

    @Test
    public void saveCountsOnTheDirectoryAndChangedCoursewareContinuesOrResets() throws Exception {
        ActivityController<BuildNewDirectoryActivity> dir = directory();
        CourseBrowseSaveActivity b = browse(moduleList(dir.get()));
        // Marks cw1 as changed on the server, which makes the save reply ask whether to keep the
        // selection.
        server.touchCourseware("cw1");
        click(b, R.id.tv_save);
        waitFor(() -> prompt(b) != null);
        answer(b, R.id.btn_ok);
        waitFor(b::isFinishing);
        // The browser returns to the existing directory through a new intent rather than a new
        // screen, so the controller delivers it.
        dir.newIntent(shadowOf(b).getNextStartedActivity());
        // Keeping the selection fills the module row with 2 modules and 5 slides, and the local
        // draft is removed.
        waitFor(() -> "共选2模块-5张".equals(text(row(dir.get(), 1), R.id.tv_content)));
        assertTrue(((BuildNewCourseAdapter) ((RecyclerView) dir.get().findViewById(R.id.recycler_view)).getAdapter()).getItem(1).isFinish());
        assertNull(draft());

        CourseBrowseSaveActivity again = browse(moduleList(dir.get()));
        server.touchCourseware("cw3");
        click(again, R.id.tv_save);
        waitFor(() -> prompt(again) != null);
        // Declining the prompt resets the lesson, so the module row falls back and the server
        // keeps no saved courseware for the stage.
        answer(again, R.id.btn_cancel);
        waitFor(again::isFinishing);
        dir.newIntent(shadowOf(again).getNextStartedActivity());
        waitFor(() -> "暂未完成".equals(text(row(dir.get(), 1), R.id.tv_content)));
        assertFalse(post("/module/list", token, "{\"bookId\":\"b-yw1a\",\"chapterId\":\"c101-1\",\"coursewareStageId\":\"" + stageId + "\"}")
                .getAsJsonObject("data").has("savedCourseware"));
    }

    @Test
    public void editToggleWithoutDraft() throws Exception {
        loggedIn();
        // Opened with no stored draft, the screen still toggles edit mode on and back to its
        // default label.
        CourseBrowseSaveActivity b = open(CourseBrowseSaveActivity.class, new Intent().putExtra("bookId", "b-yw1a").putExtra("chapterId", "c101-1"));
        click(b, R.id.check_edit);
        click(b, R.id.check_edit);
        assertEquals("编辑", text(b, R.id.check_edit));
    }

    private static CourseBrowseSaveActivity browse(ModuleListActivity list) {
        click(list, R.id.tv_browse);
        return follow(list, CourseBrowseSaveActivity.class);
    }

    private static SaveModuleBean draft() {
        List<SaveModuleBean> rows = GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao().loadAll();
        // The tests keep at most one draft, so the first row, or null, stands for the current
        // state.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String slides(CourseBrowseSaveActivity b) {
        return slides(((LookCourseAdapter) ((RecyclerView) b.findViewById(R.id.recycler_view)).getAdapter()).getData());
    }

    private static String slides(List<ModuleBean> groups) {
        StringBuilder s = new StringBuilder();
        for (ModuleBean m : groups) {
            List<String> ids = new ArrayList<>();
            for (ModuleBean.CoursewareListBean.SlideContentListBean slide : m.getSlideContentList()) ids.add(slide.getSlideId());
            s.append(ids);
        }
        return s.toString();
    }

    private static String buttons(CourseBrowseSaveActivity b) {
        // Reads both move buttons as one string, so each check covers both enabled states at once.
        return "last/next " + b.findViewById(R.id.tv_last).isEnabled() + "/" + b.findViewById(R.id.tv_next).isEnabled();
    }
}
