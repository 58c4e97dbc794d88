package com.ixretro.zsqyp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.ixretro.zsqyp.activity.BaseActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Waits for xutils' callbacks, which arrive on the main looper; hosts fragments that have no screen. */
public class TestUtil {

    public static Activity host(Fragment f) {
        // BaseActivity only serves as a host; the fragment goes into android.R.id.content.
        Activity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow() makes the fragment's view exist by the time host() returns.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    public static void waitFor(BooleanSupplier cond) {
        // Up to 10 s of real time, since requests run on real background threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks, where xutils callbacks are queued, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping gives the background request threads time to progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Calls the servers' stand-in that the run started, outside Robolectric's class loader. */
    public static void server(String method) throws Exception {
        // method names a public static no-argument method, such as "stop" or "start".
        ClassLoader.getSystemClassLoader().loadClass("server.StubServer").getMethod(method).invoke(null);
    }
}
