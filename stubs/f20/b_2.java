// Stand-in for DanmakuFlameMaster (shrunk; not served): how a danmaku is drawn into its cache
// (BaseCacheStuffer), and the proxy told before drawing and when a danmaku's resources go.
package f20;

import e20.d_2;

public abstract class b_2 {

    public abstract static class a_2 {
        public abstract void a(d_2 danmaku, boolean fromWorkerThread);

        public abstract void b(d_2 danmaku);
    }

    protected a_2 proxy;

    public void setProxy(a_2 proxy) {
        this.proxy = proxy;
    }
}
