package com.rendadex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendadex.server.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The API stand-in server, started once in this JVM, and the app's API setting pointed at it
 * before any app class builds its Retrofit service; clicks enabled again for each test.
 */
public final class TestApi {

    private static ApiServer server;

    public static synchronized void start() throws Exception {
        // A debounced click re-enables clicks through the main looper, which a test's end clears.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = new ApiServer().start(0);
            System.setProperty("rendadex.api.url", server.url());
        }
    }

    /**
     * Runs the main looper until the condition holds, as Retrofit's callbacks arrive on it.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * A published date that many hours back, in the API's format.
     */
    public static String hoursAgo(long hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    private TestApi() {
    }
}
