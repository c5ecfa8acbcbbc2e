package tz;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * b: the scheduler for blocking work (network and disk), where requests are subscribed.
 */
public class a_2 {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
