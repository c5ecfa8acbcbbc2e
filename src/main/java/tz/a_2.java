package tz;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * b: the I/O scheduler, where requests run (results come back on yy.a_2.c()).
 */
public class a_2 {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
