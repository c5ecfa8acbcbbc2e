// Stand-in for DanmakuFlameMaster (not served): a parser that gives the initial danmakus
// (BaseDanmakuParser).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }
}
