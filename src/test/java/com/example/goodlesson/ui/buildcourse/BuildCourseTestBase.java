package com.example.goodlesson.ui.buildcourse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the lesson-building tests: the seeded teacher with 一年级语文上册 / 1 秋天 chosen. */
abstract class BuildCourseTestBase extends AppTestBase {
    protected String token, stageId;

    /** Chooses book and chapter on the server, as picking them in the app leaves them. */
    protected void stage() throws Exception {
        token = loggedIn().getToken();
        post("/book/chooseBook", token, "{\"bookId\":\"b-yw1a\",\"choose\":true}");
        stageId = post("/chapter/choose", token, "{\"bookId\":\"b-yw1a\",\"chapterId\":\"c101-1\"}")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Opens the directory as the home card does (after stage(), which it runs when not yet done). */
    protected ActivityController<BuildNewDirectoryActivity> directory() throws Exception {
        if (stageId == null) stage();
        ActivityController<BuildNewDirectoryActivity> c = Robolectric.buildActivity(BuildNewDirectoryActivity.class, new Intent()).setup();
        waitFor(() -> rows(c.get()) == 3 && "1 秋天".equals(text(row(c.get(), 0), R.id.tv_content)));
        return c;
    }

    /** The directory's module row leads here; waits for the modules and the teaching reference it opens. */
    protected static ModuleListActivity moduleList(BuildNewDirectoryActivity dir) {
        row(dir, 1).performClick();
        ModuleListActivity list = follow(dir, ModuleListActivity.class);
        waitFor(() -> list.findViewById(R.id.tv_reference).getVisibility() == View.VISIBLE);
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    protected static int rows(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler_view);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void clickRow(Activity a, int position, int id) {
        row(a, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SYDialog on screen (continue / delete / exit prompts), or null. */
    protected static View prompt(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("dialogTag");
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.requireView();
    }

    protected static void answer(Activity a, int buttonId) {
        prompt(a).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
