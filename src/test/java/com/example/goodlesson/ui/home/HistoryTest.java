/*
 * Tests the preparation history: the home card, the list of books, and a book's coursewares
 * grouped by unit. It also covers sorting, generation progress, rename, delete, share, retry,
 * previews and the guide banner. Coursewares are created by HTTP posts to the server using the
 * token taken at login before each test, so the screens show real server state. Helpers find
 * recycler-view rows, click inside a row or inside the dialog fragment tagged "dialogTag", and
 * idle the main looper so each click takes effect. Progress is controlled through the server's
 * step time, forced failures and messages published for teacher t1.
 */
package com.example.goodlesson.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.ui.buildcourse.WebViewActivity;
import com.example.goodlesson.ui.buildcourse.WebViewLanActivity;
import com.example.goodlesson.ui.home.adapter.HistoryCourseAdapter;
import com.example.goodlesson.ui.home.adapter.HistoryPrepareAdapter;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.widget.CustomCircleProgressBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTestBase {
    /**
     * Path prefix shared by every courseware request.
     */
    private static final String CW = "/teacherCourseware/";
    private static String token;

    @Before
    public void login() throws IOException {
        // The token is refreshed before each test and passed to the static server helpers.
        token = loggedIn().getToken();
    }

    /** Makes a courseware for the chapter through the server (first module's first slide); returns its id. */
    public static String make(String token, String chapterId) throws IOException {
        // The book and chapter JSON fields that the choose and module-list requests share.
        String where = "\"bookId\":\"b-yw1a\",\"chapterId\":\"" + chapterId + "\"";
        // Choosing the chapter returns the courseware stage id that every later request refers to.
        String sid = post("/chapter/choose", token, "{" + where + "}").getAsJsonObject("data").get("id").getAsString();
        // Only the first module, and its first courseware's first slide, go into the save, so each
        // made courseware has one module with one slide.
        JsonObject m = post("/module/list", token, "{" + where + ",\"coursewareStageId\":\"" + sid + "\"}")
                .getAsJsonObject("data").getAsJsonArray("moduleList").get(0).getAsJsonObject();
        JsonObject cw = m.getAsJsonArray("coursewareList").get(0).getAsJsonObject();
        // The format fills in the stage id, aiTeacherTotal copied as raw JSON, the module id, the
        // first slide as a whole JSON object, and the courseware id.
        post(CW + "save", token, String.format("{\"coursewareStageId\":\"%s\",\"moduleTotal\":1,\"aiTeacherTotal\":%s,"
                        + "\"moduleContentList\":[{\"moduleId\":\"%s\",\"slideContentList\":[%s]}],\"coursewareList\":[{\"coursewareId\":\"%s\"}]}",
                sid, m.get("aiTeacherTotal"), m.get("moduleId").getAsString(), cw.getAsJsonArray("slideContentList").get(0),
                cw.get("coursewareId").getAsString()));
        // create starts generation and returns the new courseware's id in data.
        return post(CW + "create", token, "{\"coursewareStageId\":\"" + sid + "\",\"ignoreChange\":false}").get("data").getAsString();
    }

    /** The teacher's coursewares on the server (id, name, generateStatus ...). */
    public static List<JsonObject> stored(String token) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        // Requests one page of up to 100 with an empty name, so the result holds every courseware
        // while there are at most 100.
        for (JsonElement e : post(CW + "search", token, "{\"coursewareName\":\"\",\"page\":1,\"pageSize\":100}").getAsJsonArray("data")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /**
     * Polls until no courseware has generateStatus 0, the state still being generated. Finished
     * and failed coursewares both end the wait.
     */
    public static void waitGenerated(String token) {
        waitFor(() -> {
            try {
                return stored(token).stream().noneMatch(o -> o.get("generateStatus").getAsInt() == 0);
            } catch (IOException e) {
                // The IOException is rethrown unchecked so the lambda can be passed to waitFor.
                throw new AssertionError(e);
            }
        });
    }

    public static String rowText(Activity a, int position, int id) {
        return ((TextView) row(a, position).findViewById(id)).getText().toString();
    }

    /**
     * An id of 0 clicks the row itself rather than a child view. Idling the looper afterwards runs
     * the work the click posted, such as adapter refreshes, before the next assertion.
     */
    public static void clickRow(Activity a, int position, int id) {
        View v = row(a, position);
        (id == 0 ? v : v.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickInDialog(FragmentActivity a, int id) {
        // Idling first commits a dialog that was just requested, so findFragmentByTag finds it.
        // requireView throws if the dialog has no view yet.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogTag")).requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the unit groups, not the flattened rows that itemCount counts. An open unit adds a
     * header plus one row per courseware; a closed unit adds only its header. For example, an open
     * unit with one courseware and a closed one give 2 groups and 3 items.
     */
    private static List<HistoryCourseBean> groups(Activity a) {
        return ((HistoryCourseAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    /**
     * Opens book b-yw1a's courseware list and waits until the given number of unit groups has
     * loaded.
     */
    private static HistoryCoursewareActivity history(int groups) {
        HistoryCoursewareActivity a = open(HistoryCoursewareActivity.class, new Intent().putExtra("bookId", "b-yw1a")
                .putExtra("name", "一年级语文上册").putExtra("shareContent", "一年级语文上册"));
        waitFor(() -> groups(a).size() == groups);
        return a;
    }

    private static int itemCount(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void homeCardListsBooksThenUnitsNewestFirstAndSorts() throws Exception {
        make(token, "c101-1");
        // Time strings carry whole seconds, as the getStringToDate check shows. Without a gap of
        // more than a second, both coursewares could share a stamp, leaving the newest-first order
        // undecided.
        Thread.sleep(1100);
        make(token, "c102-2");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.card_view1);
        HistoryPrepareActivity books = follow(main, HistoryPrepareActivity.class);
        RecyclerView shelf = books.findViewById(R.id.recycler_view);
        // Both coursewares belong to one book, so the shelf has a single row, and its four fields
        // join into the checked text.
        waitFor(() -> ((HistoryPrepareAdapter) shelf.getAdapter()).getData().size() == 1);
        assertEquals("一年级语文上册课件数量：2", rowText(books, 0, R.id.tv_gradeName) + rowText(books, 0, R.id.tv_subjectName)
                + rowText(books, 0, R.id.tv_bookVolumeName) + rowText(books, 0, R.id.tv_coursewareTotal));

        // Position 0 with id 0 clicks the whole book row.
        clickRow(books, 0, 0);
        HistoryCoursewareActivity list = follow(books, HistoryCoursewareActivity.class);
        waitFor(() -> groups(list).size() == 2);
        // Newest unit first and open: header, its row, the closed older unit.
        assertEquals(Arrays.asList("第二单元", "（已备课1）", "4 四季（1）", "第一单元"), Arrays.asList(rowText(list, 0, R.id.unitName),
                rowText(list, 0, R.id.tv_coursewareTotal), rowText(list, 1, R.id.tv_name), rowText(list, 2, R.id.unitName)));
        assertEquals(3, itemCount(list));
        // Only the unit with a plan in the seed (第一单元) shows the 教学设计 link.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(row(list, 0).findViewById(R.id.tv_teaching_design)
                .getVisibility(), row(list, 2).findViewById(R.id.tv_teaching_design).getVisibility()));
        // The first click opens the older unit's header and adds its row at position 3. The second
        // click closes it, bringing the count back to 3.
        clickRow(list, 2, 0);
        assertEquals("1 秋天（1）", rowText(list, 3, R.id.tv_name));
        clickRow(list, 2, 0);
        assertEquals(3, itemCount(list));

        // Chapter sorting puts 第一单元 first; time sorting brings the newest unit back to the top.
        click(list, R.id.tv_chapter_sorting);
        assertEquals("第一单元", rowText(list, 0, R.id.unitName));
        click(list, R.id.tv_time_sorting);
        assertEquals("第二单元", rowText(list, 0, R.id.unitName));
    }

    @Test
    public void sortingAndDateRules() {
        // The activity is used only for its sorting and date methods.
        HistoryCoursewareActivity a = history(0);
        List<HistoryCourseBean> list = new ArrayList<>();
        for (int n : new int[]{3, 1, 2}) {
            HistoryCourseBean b = new HistoryCourseBean();
            b.setOrderNum(n);
            list.add(b);
        }
        // chapterSorting reorders the list in place by orderNum, ascending, so 3, 1, 2 becomes 1,
        // 2, 3.
        a.chapterSorting(list);
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(list.get(0).getOrderNum(), list.get(1).getOrderNum(), list.get(2).getOrderNum()));
        // Stamps one second apart differ by 1000, so getStringToDate returns milliseconds.
        assertEquals(a.getStringToDate("2024-03-01 08:00:01") - 1000, a.getStringToDate("2024-03-01 08:00:00"));
        // Missing or malformed times count as now, so such a unit sorts as newest.
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(a.getStringToDate(null) - now) < 5000 && Math.abs(a.getStringToDate("2024/03/01") - now) < 5000);
    }

    @Test
    public void progressMovesRingThenDoneOrFailed() throws Exception {
        // A one-second step slows generation enough to see intermediate progress. The forced
        // failure hits the first make, which sorts second as the older one.
        server.setStepMillis(1000);
        server.failNextGeneration();
        make(token, "c101-1");
        make(token, "c101-1");
        HistoryCoursewareActivity a = history(1);
        // Newest first: row 1 is the good one, row 2 the failing one.
        waitFor(() -> {
            int p = ((CustomCircleProgressBar) row(a, 1).findViewById(R.id.cpv)).getProgress();
            // The ring must be strictly between 0 and 100 while the in-progress overlay is
            // visible. Finishing hides the overlay, and the failed row shows ly_fail instead of
            // ly_center.
            return p > 0 && p < 100 && row(a, 1).findViewById(R.id.rl_other_state).getVisibility() == View.VISIBLE;
        });
        waitFor(() -> row(a, 1).findViewById(R.id.rl_other_state).getVisibility() == View.GONE);
        waitFor(() -> row(a, 2).findViewById(R.id.ly_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.ly_center).getVisibility());
    }

    @Test
    public void progressMessageRules() throws Exception {
        // A ten-minute step stops generation from advancing on its own, so only published messages
        // move the ring.
        server.setStepMillis(600000);
        String id = make(token, "c101-1");
        HistoryCoursewareActivity a = history(1);
        String msg = "{\"messageType\":\"%s\",\"payload\":{\"coursewareId\":\"%s\",\"progress\":%d}}";
        waitFor(() -> {
            // The publish repeats inside the wait because the screen may not be subscribed yet
            // when the first message goes out.
            server.publish("t1", String.format(msg, "GENERATE_COURSEWARE_PROGRESS", id, 30));
            return ((CustomCircleProgressBar) row(a, 1).findViewById(R.id.cpv)).getProgress() == 30;
        });
        // Other message types and other coursewares leave the row alone.
        server.publish("t1", String.format(msg, "OTHER", id, 100));
        server.publish("t1", String.format(msg, "GENERATE_COURSEWARE_PROGRESS", "tc99", 100));
        server.publish("t1", String.format(msg, "GENERATE_COURSEWARE_PROGRESS", id, 60));
        waitFor(() -> ((CustomCircleProgressBar) row(a, 1).findViewById(R.id.cpv)).getProgress() == 60);
        // Progress messages move the ring but leave the bean's generateStatus at 0.
        assertEquals(0, groups(a).get(0).getCoursewareVoList().get(0).getGenerateStatus());
        // Progress -1 shows the failure view. A later 100 still hides the in-progress overlay.
        server.publish("t1", String.format(msg, "GENERATE_COURSEWARE_PROGRESS", id, -1));
        waitFor(() -> row(a, 1).findViewById(R.id.ly_fail).getVisibility() == View.VISIBLE);
        server.publish("t1", String.format(msg, "GENERATE_COURSEWARE_PROGRESS", id, 100));
        waitFor(() -> row(a, 1).findViewById(R.id.rl_other_state).getVisibility() == View.GONE);
    }

    @Test
    public void renameFromMoreDialog() throws Exception {
        String id = make(token, "c101-1");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(1);
        clickRow(a, 1, R.id.img_more);
        clickInDialog(a, R.id.tv_chage_name);
        // peek leaves the intent in place, and it is kept so the rename result can be delivered
        // against it.
        Intent request = shadowOf(a).peekNextStartedActivity();
        ChangeNameActivity rename = follow(a, ChangeNameActivity.class);
        assertEquals("1 秋天（1）", text(rename, R.id.et_name));
        ((TextView) rename.findViewById(R.id.et_name)).setText(" 秋天导入课 ");
        click(rename, R.id.tv_confirm);
        waitFor(rename::isFinishing);
        // Robolectric does not deliver activity results by itself. receiveResult passes rename's
        // code and intent to the list the way onActivityResult would receive them.
        shadowOf(a).receiveResult(request, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("秋天导入课", rowText(a, 1, R.id.tv_name));
        assertEquals("秋天导入课", stored(token).get(0).get("name").getAsString());
        // Renaming keeps the same courseware id.
        assertEquals(id, stored(token).get(0).get("id").getAsString());
    }

    @Test
    public void deleteFromMoreDialogAndFromFailedRow() throws Exception {
        make(token, "c101-1");
        server.failNextGeneration();
        // The second courseware is forced to fail, and as the newest it appears in row 1.
        make(token, "c101-1");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(1);
        // Row 1 is the failed one (newest); delete it from its row, confirming.
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.tv_delete).getVisibility());
        clickRow(a, 1, R.id.tv_delete);
        clickInDialog(a, R.id.btn_ok);
        // After the failed one is deleted, the remaining courseware moves up to row 1.
        waitFor(() -> groups(a).get(0).getCoursewareVoList().size() == 1);
        assertEquals("1 秋天（1）", rowText(a, 1, R.id.tv_name));
        clickRow(a, 1, R.id.img_more);
        clickInDialog(a, R.id.tv_delete);
        clickInDialog(a, R.id.btn_ok);
        // Deleting from the more dialog also needs the btn_ok confirmation.
        waitFor(() -> groups(a).get(0).getCoursewareVoList().isEmpty());
        assertEquals(0, stored(token).size());
    }

    @Test
    public void deleteConfirmedAfterResortKeepsTheList() throws Exception {
        make(token, "c101-1");
        make(token, "c101-1");
        Thread.sleep(1100);
        make(token, "c102-2");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(2);
        click(a, R.id.tv_chapter_sorting);
        // Under chapter sorting, opening 第一单元 puts its two coursewares at rows 1 and 2.
        clickRow(a, 0, 0);
        clickRow(a, 2, R.id.img_more);
        clickInDialog(a, R.id.tv_delete);
        // The groups swap places before the delete is confirmed; the second row of 第一单元 was asked for.
        click(a, R.id.tv_time_sorting);
        ShadowToast.reset();
        // The toast is reset first, so the null check below sees only what the confirmation shows.
        clickInDialog(a, R.id.btn_ok);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(1, 2, null), Arrays.asList(groups(a).get(0).getCoursewareVoList().size(),
                groups(a).get(1).getCoursewareVoList().size(), toast()));
        // Two of the three coursewares made remain on the server.
        assertEquals(2, stored(token).size());
    }

    @Test
    public void closedBeforeTheSocketConnectsNeverSubscribes() throws Exception {
        // The server stand-in answers the socket's upgrade only after the screen is gone.
        synchronized (server) {
            // setup().destroy() runs the whole lifecycle to destruction while the lock is held, so
            // the screen is gone before the server can answer.
            Robolectric.buildActivity(HistoryCoursewareActivity.class, new Intent().putExtra("bookId", "b-yw1a")).setup().destroy();
        }
        // Every 50 ms for 1.5 seconds, publish for t1 must return 0, so no subscription appears
        // after the screen has closed.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            assertEquals(0, server.publish("t1", "{}"));
        }
    }

    @Test
    public void shareGivesNameAndLink() throws Exception {
        String id = make(token, "c101-1");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(1);
        clickRow(a, 1, R.id.img_more);
        clickInDialog(a, R.id.tv_share);
        // The share runs asynchronously, so the test waits until OnekeyShare records one.
        waitFor(() -> OnekeyShare.getLastShared() != null);
        OnekeyShare s = OnekeyShare.getLastShared();
        // The text comes from the shareContent extra, and the link is the courseware's pptx
        // download, used for both url and titleUrl.
        assertEquals(Arrays.asList("1 秋天（1）", "一年级语文上册", true, true), Arrays.asList(s.getTitle(), s.getText(),
                s.getUrl().endsWith("/download/" + id + ".pptx"), s.getUrl().equals(s.getTitleUrl())));
    }

    @Test
    public void retryFailedGenerationReloads() throws Exception {
        server.failNextGeneration();
        String id = make(token, "c101-1");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(1);
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.ly_fail).getVisibility());
        // With the long step set, the retried generation stays at status 0 long enough to observe,
        // and it keeps the same id.
        server.setStepMillis(600000);
        clickRow(a, 1, R.id.img_again_create);
        waitFor(() -> row(a, 1).findViewById(R.id.ly_center).getVisibility() == View.VISIBLE);
        assertEquals(0, stored(token).get(0).get("generateStatus").getAsInt());
        assertEquals(id, groups(a).get(0).getCoursewareVoList().get(0).getId());
    }

    @Test
    public void previewAndPlanOpenViewers() throws Exception {
        String id = make(token, "c101-1");
        make(token, "c101-2");
        waitGenerated(token);
        HistoryCoursewareActivity a = history(1);
        // Row 1: c101-2 (no plan), row 2: c101-1 (plan from the seed).
        clickRow(a, 1, R.id.tv_planWord_url);
        // A courseware without a plan gives a toast instead of opening a viewer.
        assertEquals("暂无资源", toast());
        clickRow(a, 2, R.id.tv_pptImages);
        WebViewLanActivity preview = follow(a, WebViewLanActivity.class);
        // The preview loads coursewarePreview followed by the id, landscape and with the top bar
        // hidden.
        assertEquals(URL.getInstance().coursewarePreview + id, shadowOf((WebView) preview.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, preview.findViewById(R.id.choose_project_top).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                preview.getPackageManager().getActivityInfo(preview.getComponentName(), 0).screenOrientation);

        clickRow(a, 2, R.id.tv_planWord_url);
        WebViewActivity plan = follow(a, WebViewActivity.class);
        assertEquals("《秋天》教学设计", text(plan, R.id.text_title_name));
        // The plan link is officeappsPPT plus the document name plus "&Embed=1". Chapter c101-1
        // gives plan-c101-1.docx, and unit c101 gives plan-c101.docx.
        assertEquals(URL.getInstance().officeappsPPT + "plan-c101-1.docx&Embed=1",
                shadowOf((WebView) plan.findViewById(R.id.web_view)).getLastLoadedUrl());

        clickRow(a, 0, R.id.tv_teaching_design);
        WebViewActivity unitPlan = follow(a, WebViewActivity.class);
        assertEquals("第一单元教学设计", text(unitPlan, R.id.text_title_name));
        assertEquals(URL.getInstance().officeappsPPT + "plan-c101.docx&Embed=1",
                shadowOf((WebView) unitPlan.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void bannerOpensGuideDocument() {
        MainActivity main = open(MainActivity.class, null);
        ((BGABanner) main.findViewById(R.id.banner_guide_content)).getViewPager().getChildAt(0).performClick();
        LookPdfActivity pdf = follow(main, LookPdfActivity.class);
        assertEquals("备课使用指南", text(pdf, R.id.text_title_name));
        ViewGroup pages = pdf.findViewById(R.id.ly_pages);
        // Where pages cannot be drawn, the screen shows one message with the page count instead.
        assertEquals("共2页，当前设备无法显示文档内容", ((TextView) pages.getChildAt(0)).getText().toString());
    }
}
