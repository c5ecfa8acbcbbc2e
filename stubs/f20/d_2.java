// Stand-in for DanmakuFlameMaster (shrunk; not served): the danmaku settings (DanmakuContext) with
// its cache stuffer and factory.
package f20;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;

public class d_2 {
    public final DanmakuFactory z = new DanmakuFactory();
    public BaseCacheStuffer cacheStuffer;

    public static d_2 a() {
        return new d_2();
    }

    public d_2 k(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) {
            stuffer.setProxy(proxy);
        }
        return this;
    }
}
