// Stand-in for the BSY SDK's threads (shrunk; not served): a(..) runs work in the background,
// b(..) on the main thread.
package com.zenrira.warrior.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(Runnable work) {
        WORKERS.execute(work);
    }

    public static void b(Runnable work) {
        MAIN.post(work);
    }
}
