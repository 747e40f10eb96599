/*
 * Walks the course-building screens under Robolectric, from the directory screen into a chapter's
 * module list and on to the guidance, video, AI-teacher, lesson-text, slide-play and browse
 * screens. Each step takes the activity just started with follow, and waitFor covers screens that
 * fill in after a request returns. The expected texts are the first chapter's seed data.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.goodlesson.R;

import org.junit.Test;

/** Teaching reference, famous-teacher and AI-teacher videos, lesson text and slide play. */
public class VideoTest extends BuildCourseTestBase {

    @Test
    public void teachingReferenceOpensByItselfOnceAndFromItsButtonWithText() throws Exception {
        BuildNewDirectoryActivity dir = directory().get();
        // Row 1 of the directory opens that chapter's module list.
        row(dir, 1).performClick();
        ModuleListActivity list = follow(dir, ModuleListActivity.class);
        // The reference link becomes visible once the data has loaded. By then the list has
        // already started the guidance screen by itself, so follow picks that screen up with no
        // click.
        waitFor(() -> list.findViewById(R.id.tv_reference).getVisibility() == View.VISIBLE);
        TeachGuidanceActivity auto = follow(list, TeachGuidanceActivity.class);
        assertEquals("秋天教学设计", text(auto, R.id.tv_docName));

        click(list, R.id.tv_reference);
        TeachGuidanceActivity direct = follow(list, TeachGuidanceActivity.class);
        assertEquals("引导学生观察秋天的景物，认识生字，正确朗读课文。", text(direct, R.id.tv_docText));

        // Reopening the list with the same intent must start nothing, so the automatic opening
        // happens only once.
        ModuleListActivity again = open(ModuleListActivity.class, list.getIntent());
        waitFor(() -> again.findViewById(R.id.tv_reference).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void famousAndAiTeacherVideosLeadToLessonTextAndSlides() throws Exception {
        ModuleListActivity list = moduleList(directory().get());
        click(list, R.id.im_build_course_add);
        VideoPlayActivity famous = follow(list, VideoPlayActivity.class);
        // The famous-teacher screen lists exactly one video once it has loaded.
        waitFor(() -> rows(famous) == 1);
        assertEquals("《秋天》名师示范课", text(row(famous, 0), R.id.tv_name));

        clickRow(list, 0, R.id.img_aiTeacherTotal);
        AITeacherActivity ai = follow(list, AITeacherActivity.class);
        // From the module row, the title counts that module's AI-teacher items (1). From the
        // browse screen it counts all of them (2).
        waitFor(() -> "Al老师（1）".equals(text(ai, R.id.text_title_name)));
        assertEquals("秋天导入（图片版）", text(row(ai, 0), R.id.unitName));
        // Row 1 opens its lesson text. Its more-images button then opens slide play on page 1 of
        // 3.
        clickRow(ai, 1, R.id.ly_docText);
        assertEquals("同学们，秋天来了，我们一起去看看吧。", text(follow(ai, DocTextActivity.class), R.id.tv_docText));
        clickRow(ai, 1, R.id.tv_more_image);
        assertEquals("1/3", text(follow(ai, CoursePlayActivity.class), R.id.tv_page));

        click(list, R.id.tv_browse);
        CourseBrowseSaveActivity browse = follow(list, CourseBrowseSaveActivity.class);
        click(browse, R.id.tv_al);
        AITeacherActivity all = follow(browse, AITeacherActivity.class);
        waitFor(() -> "Al老师（2）".equals(text(all, R.id.text_title_name)));
    }
}
