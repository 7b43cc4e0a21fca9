package com.torbetix.brickie;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.backend.BackendServer;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in runs in-process on 127.0.0.1 and the app points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    /**
     * Phones run 13900001000, 13900001001 and so on. After 9000 numbers the counter reaches 10000
     * and numbers grow to 12 digits.
     */
    private static int nextPhone = 1000;

    @Before
    public void pointAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set before any screen in the test is built.
        AppConfig.HOST = server.url();
        // Each test starts signed out; signedIn saves a user afterwards.
        UserPrefs.clearUser();
        // static state a test leaves behind: the screens still subscribed to EventBus (and its sticky
        // events), and ButterKnife's click guard, re-enabled only by a post to a looper that is gone
        try {
            // These are private fields of those libraries. A rename in a newer version fails here
            // as an AssertionError instead of leaving the old state in place.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance cleared, the next EventBus.getDefault() builds a fresh bus
            // with no subscribers or sticky events.
            bus.set(null, null);
            java.lang.reflect.Field click = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            click.setAccessible(true);
            click.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves a screen as Android does when another opens over it: paused, and stopped unless the new window is translucent by its theme. */
    public static void coveredBy(ActivityController<?> below, Activity above) {
        below.pause();
        if (!above.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false)) {
            below.stop();
        }
    }

    /** Runs the main looper until the condition holds: answers arrive from okhttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first, so callbacks posted from okhttp's threads run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that already holds still
            // passes after 10 s.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a later toast replaces the one being waited
                // for.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        return "1390000" + (nextPhone++);
    }

    /** Calls the backend directly, for a test's own setup. */
    public static String call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        // Without a body this is a GET; with one it is a POST.
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Signs up a new account at the backend and saves it as the app does after logging in. */
    public static UserInfo.ResultBean signedIn() throws Exception {
        String phone = newPhone();
        // Register needs the code from this send, which lastCode reads back from the server.
        call("/niwaj/sendMsg/sendMessage?telephone=" + phone, null);
        call("/niwaj/account/register", "{\"relatedAccount\":\"" + phone + "\",\"newPasswd\":\"pw\",\"code\":\""
                + server.lastCode(phone) + "\",\"gender\":1}");
        return signedInAs(phone, "pw");
    }

    /** Logs an account in at the backend and saves it as the app does (an added member's password is 123456). */
    public static UserInfo.ResultBean signedInAs(String phone, String password) throws Exception {
        // The JSON is built by joining strings, so phone and password must not contain quotes.
        UserInfo.ResultBean user = JSON.parseObject(call("/niwaj/account/login",
                "{\"userName\":\"" + phone + "\",\"password\":\"" + password + "\"}"), UserInfo.class).getResult();
        UserPrefs.saveUser(user);
        return user;
    }

    /** The text of a TextView under this view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in a list's row. */
    public static String cell(RecyclerView rc, int row, int id) {
        // Returns null for a row that is not laid out, so use it only on rows on screen after
        // layout.
        return text(rc.findViewHolderForAdapterPosition(row).itemView, id);
    }
}
