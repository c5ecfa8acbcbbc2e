// Stand-in for DanmakuFlameMaster (not served): the danmaku timer (DanmakuTimer).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long millis) {
        long delta = millis - currMillisecond;
        currMillisecond = millis;
        return delta;
    }
}
