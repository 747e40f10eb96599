/*
 * Checks the home header: the teacher's name, today's date with its weekday, and the generating
 * count. One courseware is made and allowed to finish. A second is made with a ten-minute step so
 * it stays in generation, which gives "生成中1/2". Deleting that second courseware on the server,
 * then pausing and resuming, must clear the line.
 */
package com.example.goodlesson.ui.main;

import static org.junit.Assert.assertEquals;

import com.example.goodlesson.AppTestBase;
import com.example.goodlesson.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsDateNameAndGeneratingCount() throws Exception {
        String token = loggedIn().getToken();
        makeCourseware(token, "c101-1", "m1", "s1");
        // Waits until the count reports nothing being created, so the first courseware has
        // finished.
        waitFor(() -> creating(token) == 0);
        server.setStepMillis(600000);
        String generating = makeCourseware(token, "c101-2", "m3", "s8");

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertEquals("张老师", text(main, R.id.tv_name));
        // The expected date uses the JVM's default locale for the weekday name.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 EEEE").format(new Date()), text(main, R.id.tv_time));
        waitFor(() -> text(main, R.id.tv_progress).length() > 0);
        assertEquals("生成中1/2", text(main, R.id.tv_progress));

        // Once nothing is generating any more, the line clears on the next return to the screen.
        post("/teacherCourseware/deleteById", token, "{\"id\":\"" + generating + "\"}");
        // Pausing and resuming makes the screen read the count again.
        home.pause().resume();
        waitFor(() -> text(main, R.id.tv_progress).isEmpty());
    }

    private static int creating(String token) {
        try {
            // creatingTotal is the number of coursewares still generating. The IOException is
            // rethrown unchecked so that waitFor can call this method.
            return post("/teacherCourseware/count", token, "{}").getAsJsonObject("data").get("creatingTotal").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A second client prepares a chapter with one slide and starts generating its courseware; returns its id. */
    private static String makeCourseware(String token, String chapterId, String moduleId, String slideId) throws Exception {
        // Unlike the history helper, this one takes the module and slide ids directly instead of
        // reading the module list.
        String stage = post("/chapter/choose", token, "{\"bookId\":\"b-yw1a\",\"chapterId\":\"" + chapterId + "\"}")
                .getAsJsonObject("data").get("id").getAsString();
        post("/teacherCourseware/save", token, "{\"coursewareStageId\":\"" + stage + "\",\"moduleTotal\":1,"
                + "\"moduleContentList\":[{\"moduleId\":\"" + moduleId + "\",\"slideContentList\":[{\"slideId\":\"" + slideId + "\"}]}]}");
        return post("/teacherCourseware/create", token, "{\"coursewareStageId\":\"" + stage + "\"}").get("data").getAsString();
    }
}
