package com.example.goodlesson;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.server.StubServer;

/** Runs each test against a fresh server stand-in on one fixed loopback port, as the app's URL reads it once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    private static int port;

    @Before
    public void startServer() throws IOException {
        if (server != null) server.shutdown();
        server = StubServer.start(port);
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+).*", "$1"));
        server.setStepMillis(20);
        System.setProperty("goodlesson.service", server.url());
        System.setProperty("goodlesson.h5", server.url().replace("/api", "/h5"));
    }

    @After
    public void idleMainLooper() {
        // ButterKnife's click debouncing is reset by a main-looper post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds (requests run on worker threads), failing after 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    /** Opens the screen the activity started last, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " but got " + next, next != null
                && expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    /** Row position of the screen's recycler_view, laid out first. */
    protected static View row(Activity a, int position) {
        return row(a.findViewById(R.id.recycler_view), position);
    }

    protected static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, vh != null);
        return vh.itemView;
    }

    /** The intent as the receiving screen gets it on a device: written to a parcel and read back. */
    protected static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        copy.setExtrasClassLoader(AppTestBase.class.getClassLoader());
        return copy;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts straight to the server stand-in, as a second client would. Returns the reply envelope. */
    protected static JsonObject post(String path, String token, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Logs the seeded teacher in through the server and stores it the way the login screen does. */
    protected static LoginBean loggedIn() throws IOException {
        JsonObject r = post("/login/loginByPasswd", null, "{\"mobile\":\"13800000000\",\"password\":\"123456\"}");
        LoginBean bean = new Gson().fromJson(r.get("data"), LoginBean.class);
        LoginActivity.saveLogin(bean);
        return bean;
    }
}
