// Stand-in for DanmakuFlameMaster (the danmaku library, as shrunk in the app; not served): one
// danmaku (BaseDanmaku): text, padding, text size, colour, border colour and the time it shows at.
package e20;

public class d_2 {
    public final int type;
    public CharSequence c;
    public int n;
    public float l;
    public int g;
    public int m;
    private long time;

    public d_2(int type) {
        this.type = type;
    }

    public void B(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
