/*
 * Robolectric tests of the search screen: a term sent by the keyboard action or the search button
 * lists matching coursewares, whose row links open a preview, the plan or the AI teacher screen.
 * Coursewares are made with the home history test's make and waitGenerated helpers. Past terms are
 * stored as a JSON array under search_history and shown as tags while the box is empty; the tests
 * check the ten-tag cap, that a repeated term leaves the list unchanged, and that image_clean
 * wipes it.
 */
package com.example.goodlesson.ui.buildcourse;

import static com.example.goodlesson.ui.home.HistoryTest.clickRow;
import static com.example.goodlesson.ui.home.HistoryTest.make;
import static com.example.goodlesson.ui.home.HistoryTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.ui.buildcourse.adapter.SearchAdapter;
import com.example.goodlesson.ui.home.HistoryTest;
import com.example.goodlesson.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestBase {

    private static void search(SearchActivity a, String term) {
        ((TextView) a.findViewById(R.id.et_search)).setText(term);
        click(a, R.id.tv_search);
    }

    private static int results(SearchActivity a) {
        // Counts the adapter's data list, including rows not laid out.
        return ((SearchAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    private static List<String> tags(SearchActivity a) {
        ViewGroup flow = a.findViewById(R.id.resflow);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag is a group whose first child holds the term text.
            list.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return list;
    }

    private static Intent next(SearchActivity a, Class<?> expected) {
        // Consumes the next recorded start and checks its target class.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void termFindsCoursewaresAndRowsOpenViewers() throws Exception {
        String token = loggedIn().getToken();
        // make returns the courseware id that ends the preview URL below.
        String autumn = make(token, "c101-1");
        make(token, "c101-2");
        HistoryTest.waitGenerated(token);
        SearchActivity a = open(SearchActivity.class, null);
        // The keyboard's search key sends its action with no key event.
        ((TextView) a.findViewById(R.id.et_search)).setText("秋天");
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results(a) == 1);
        assertEquals("1 秋天（1）", rowText(a, 0, R.id.tv_name));
        // The history panel hides while results show.
        assertEquals(View.GONE, a.findViewById(R.id.ly_his).getVisibility());

        String preview = URL.getInstance().coursewarePreview + autumn;
        clickRow(a, 0, 0);
        assertEquals(preview, next(a, WebViewLanActivity.class).getStringExtra("url"));
        // The picture link opens the same preview with the bar hidden.
        clickRow(a, 0, R.id.tv_pptImages);
        Intent lan = next(a, WebViewLanActivity.class);
        assertEquals(Arrays.asList(preview, true), Arrays.asList(lan.getStringExtra("url"), lan.getBooleanExtra("isHideBar", false)));
        clickRow(a, 0, R.id.tv_planWord_url);
        Intent plan = next(a, WebViewActivity.class);
        // The plan link carries a title built from the chapter name and an officeappsPPT URL
        // ending in &Embed=1.
        assertEquals(Arrays.asList("《秋天》教学设计", URL.getInstance().officeappsPPT + "plan-c101-1.docx&Embed=1"),
                Arrays.asList(plan.getStringExtra("title"), plan.getStringExtra("url")));
        clickRow(a, 0, R.id.tv_aiTeacher_total);
        AITeacherActivity ai = follow(a, AITeacherActivity.class);
        // The AI teacher screen titles itself with its count.
        waitFor(() -> text(ai, R.id.text_title_name).equals("Al老师（1）"));

        // Clearing the box shows the saved term; its tag searches again.
        ((TextView) a.findViewById(R.id.et_search)).setText("");
        assertEquals(Arrays.asList("秋天"), tags(a));
        ((ViewGroup) a.findViewById(R.id.resflow)).getChildAt(0).performClick();
        waitFor(() -> a.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        assertEquals(1, results(a));

        // For this result both links only toast the no-resource message, two toasts in all, and
        // start nothing.
        search(a, "小小的船");
        waitFor(() -> results(a) == 1 && rowText(a, 0, R.id.tv_name).equals("2 小小的船（1）"));
        int toasts = ShadowToast.shownToastCount();
        clickRow(a, 0, R.id.tv_planWord_url);
        clickRow(a, 0, R.id.tv_aiTeacher_total);
        assertEquals(Arrays.asList(toasts + 2, "暂无资源"), Arrays.asList(ShadowToast.shownToastCount(), toast()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeatsAndClears() throws Exception {
        loggedIn();
        List<String> old = new ArrayList<>();
        // Twelve stored terms, w0 to w11; only the first ten show as tags.
        for (int i = 0; i < 12; i++) old.add("w" + i);
        String stored = new Gson().toJson(old);
        SPUtils.put("search_history", stored);
        SearchActivity a = open(SearchActivity.class, null);
        assertEquals(old.subList(0, 10), tags(a));

        // A blank term is ignored; the sleep and idle let any delayed work run before the list is
        // checked as hidden.
        search(a, "  ");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
        // Searching a term already stored leaves the stored string unchanged.
        search(a, "w3");
        waitFor(() -> a.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        assertEquals(stored, SPUtils.get("search_history", ""));
        // A new term goes to the front and the list is cut to ten, dropping w9 onward.
        search(a, "秋天");
        waitFor(() -> ((String) SPUtils.get("search_history", "")).startsWith("[\"秋天\",\"w0\""));
        ((TextView) a.findViewById(R.id.et_search)).setText("");
        assertEquals(Arrays.asList("秋天", "w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8"), tags(a));

        click(a, R.id.image_clean);
        // Cleaning writes an empty string, which the x default tells apart from a missing key, and
        // hides the panel with no tags left.
        assertEquals(Arrays.asList("", View.GONE, 0), Arrays.asList(SPUtils.get("search_history", "x"),
                a.findViewById(R.id.ly_his).getVisibility(), tags(a).size()));
    }
}
