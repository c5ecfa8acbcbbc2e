// Stand-in for DanmakuFlameMaster (shrunk; not served): how a danmaku is drawn into its cache
// (BaseCacheStuffer), and the proxy told before drawing and when a danmaku's resources go.
package f20;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class b_2 {

    public abstract static class a_2 {
        public abstract void a(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void b(BaseDanmaku danmaku);
    }

    protected a_2 proxy;

    public void setProxy(a_2 proxy) {
        this.proxy = proxy;
    }
}
