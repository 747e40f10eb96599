/*
 * Covers the directory's last two rows: the pre-class test and creating the courseware. The
 * pre-class test row opens a web page, and its answer result fills the row and brings the create
 * button to the active text colour. Create, after a library courseware has changed, prompts to
 * either continue, which generates a courseware and offers the history screen, or reset the
 * lesson. Each test stages the chapter and saves a module selection directly on the server before
 * opening the directory, so the rows start from server state. rowTexts joins the content text of a
 * range of rows, and draft finds the local draft for the chapter.
 */
package com.example.goodlesson.ui.buildcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.goodlesson.R;
import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.ui.home.HistoryPrepareActivity;
import com.example.goodlesson.utils.GreenDaoManager;

import org.junit.Test;

/** The pre-class test and generating the courseware. */
public class CreateTest extends BuildCourseTestBase {

    @Test
    public void preClassTestResultFillsTheAnswerRowAndActivatesCreate() throws Exception {
        stage();
        saveOnServer();
        BuildNewDirectoryActivity dir = directory().get();
        // Row 1 reflects the server save of 1 module with 2 slides; row 2 has no answer yet.
        assertEquals("共选1模块-2张|暂未完成", rowTexts(dir, 1, 2));
        row(dir, 2).performClick();
        Intent request = shadowOf(dir).getNextStartedActivity();
        WebViewActivity web = open(WebViewActivity.class, request);
        // The test page address is built from the H5 base plus the book, chapter and stage ids.
        assertEquals(URL.getInstance().SERVICE_H5 + "/#/preClassTest?bookId=b-yw1a&chapterId=c101-1&coursewareStageId=" + stageId, url(web));
        // The server records the answer so that later directory loads agree with what the page
        // reports through answerFinish.
        server.answerPreClassTest(stageId, 5, "10");
        web.answerFinish("{\"questionTotal\":5,\"credit\":\"10\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        CoursewareBean.CoursewareStageBean.answerDetail detail = shadowOf(web).getResultIntent().getParcelableExtra("answerDetail");
        assertEquals(5, detail.getQuestionTotal());
        // Robolectric does not route the web screen's result back by itself, so it is handed to
        // the directory.
        shadowOf(dir).receiveResult(request, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertEquals("共选1模块-2张|共5题-获得10积分", rowTexts(dir, 1, 2));
        // The create button's text colour switches to the active colour once the test is answered.
        assertEquals(dir.getResources().getColor(R.color.login_text), ((TextView) dir.findViewById(R.id.tv_create)).getCurrentTextColor());

        // Once answered, the same row opens the preview page for the stage instead of the test.
        row(dir, 2).performClick();
        assertEquals(URL.getInstance().SERVICE_H5 + "/#/preClassTestPreview?coursewareStageId=" + stageId, url(follow(dir, WebViewActivity.class)));
        click(dir, R.id.tv_need_know);
        assertEquals(URL.getInstance().SERVICE_H5 + "/#/prepareLessonTips", url(follow(dir, WebViewActivity.class)));
    }

    @Test
    public void createAfterChangeContinuesRemovesDraftAndFinishLeadsToHistory() throws Exception {
        BuildNewDirectoryActivity dir = readyToCreate();
        click(dir, R.id.tv_create);
        waitFor(() -> prompt(dir) != null);
        answer(dir, R.id.btn_ok);
        // A second prompt with a history button appears once the courseware is generated.
        waitFor(() -> prompt(dir) != null && prompt(dir).findViewById(R.id.tv_history_course) != null);
        assertNull(draft());
        // After generation, rows 0 to 2 all go back to the choose-chapter text, ready for a new
        // lesson.
        assertEquals("请选择章节|请选择章节|请选择章节", rowTexts(dir, 0, 2));
        answer(dir, R.id.tv_history_course);
        follow(dir, HistoryPrepareActivity.class);
        // Exactly one courseware now exists for the teacher on the server.
        assertEquals(1, post("/teacherCourseware/count", token, "{}").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void createAfterChangeCanResetTheLesson() throws Exception {
        BuildNewDirectoryActivity dir = readyToCreate();
        click(dir, R.id.tv_create);
        waitFor(() -> prompt(dir) != null);
        answer(dir, R.id.btn_cancel);
        // Choosing reset puts the module and test rows back to their unfinished texts, and nothing
        // is generated.
        waitFor(() -> "暂未完成|请完成模块化备课".equals(rowTexts(dir, 1, 2)));
        assertNull(draft());
        assertEquals(0, post("/teacherCourseware/count", token, "{}").getAsJsonObject("data").get("total").getAsInt());
    }

    /** Saved selection, answered test, a local draft, and a library courseware changed since. */
    private BuildNewDirectoryActivity readyToCreate() throws Exception {
        stage();
        saveOnServer();
        server.answerPreClassTest(stageId, 5, "10");
        // A local draft for the chapter exists, so both create outcomes can be shown to remove it.
        dao().insertOrReplace(new SaveModuleBean("t1", "[]", "b-yw1a", "c101-1", "[]"));
        // Touched after the save, so create finds the selection out of date and prompts.
        server.touchCourseware("cw1");
        BuildNewDirectoryActivity dir = directory().get();
        assertEquals("共5题-获得10积分", rowTexts(dir, 2, 2));
        return dir;
    }

    private void saveOnServer() throws Exception {
        // One module m1 from cw1 with slides s1 and s2, which is what row 1 reports as 1 module
        // and 2 slides.
        post("/teacherCourseware/save", token, "{\"coursewareStageId\":\"" + stageId + "\",\"moduleTotal\":1,\"aiTeacherTotal\":1,"
                + "\"coursewareList\":[{\"coursewareId\":\"cw1\"}],\"moduleList\":[{\"moduleId\":\"m1\"}],\"moduleContentList\":"
                + "[{\"moduleId\":\"m1\",\"slideContentList\":[{\"slideId\":\"s1\",\"moduleId\":\"m1\"},{\"slideId\":\"s2\",\"moduleId\":\"m1\"}]}]}");
    }

    private static String rowTexts(Activity dir, int from, int to) {
        StringBuilder s = new StringBuilder();
        // The separator goes only between rows, so rows 1 to 2 give "a|b".
        for (int i = from; i <= to; i++) s.append(i > from ? "|" : "").append(text(row(dir, i), R.id.tv_content));
        return s.toString();
    }

    private static String url(WebViewActivity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static SaveModuleBeanDao dao() {
        return GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
    }

    private static SaveModuleBean draft() {
        // unique() gives null when the chapter has no draft, which the tests assert after create.
        return dao().queryBuilder().where(SaveModuleBeanDao.Properties.ChapterId.eq("c101-1")).unique();
    }
}
