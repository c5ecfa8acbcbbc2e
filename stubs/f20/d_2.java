// Stand-in for DanmakuFlameMaster (shrunk; not served): the danmaku settings (DanmakuContext) with
// its cache stuffer and factory.
package f20;

public class d_2 {
    public final DanmakuFactory z = new DanmakuFactory();
    public b_2 cacheStuffer;

    public static d_2 a() {
        return new d_2();
    }

    public d_2 k(b_2 stuffer, b_2.a_2 proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) {
            stuffer.setProxy(proxy);
        }
        return this;
    }
}
