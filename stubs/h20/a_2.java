// Stand-in for DanmakuFlameMaster (shrunk; not served): a parser that gives the initial danmakus
// (BaseDanmakuParser).
package h20;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class a_2 {
    public abstract IDanmakus e();

    public IDanmakus getDanmakus() {
        return e();
    }
}
