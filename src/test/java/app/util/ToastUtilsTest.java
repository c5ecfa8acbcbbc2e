/*
 * Calls ToastUtils.showShortToast from a plain thread and checks that the call returns without
 * throwing. It then idles the main looper and reads the latest toast's custom text view. The
 * worker is joined with a timeout, so a blocked call shows up as a live thread instead of hanging
 * the test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.qbcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * ToastUtils: a toast asked for on a worker thread.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ToastUtilsTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aToastFromAWorkerThreadShowsOnTheMainThreadAndTheWorkerGoesOn() throws Exception {
        // The static lastToastText is reset so that a value left by an earlier test cannot carry
        // into this one.
        ToastUtils.lastToastText = "";
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                ToastUtils.showShortToast(app, "已保存");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if it never finishes.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);

        // A worker still alive after five seconds would mean the call blocked waiting on the main
        // looper, which is not idled until below.
        assertFalse(worker.isAlive());
        assertNull(failure[0]);
        // The main looper is idled only now, so any toast the worker posted is shown at this
        // point.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from the tv_toast view inside it.
        assertEquals("已保存", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
