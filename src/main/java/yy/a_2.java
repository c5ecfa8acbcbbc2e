package yy;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * c: the scheduler of Android's main thread, where results are delivered.
 */
public class a_2 {
    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }
}
