package app.rx.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that results are delivered on: Android's main thread.
 */
public class MainScheduler {

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return main();
    }

    public static Scheduler get() {
        return main();
    }

    public static Scheduler getScheduler() {
        return main();
    }
}
