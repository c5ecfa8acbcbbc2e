// Stand-in for DanmakuFlameMaster (shrunk; not served): the danmaku timer (DanmakuTimer).
package e20;

public class f_2 {
    public long currMillisecond;

    public long update(long millis) {
        long delta = millis - currMillisecond;
        currMillisecond = millis;
        return delta;
    }
}
