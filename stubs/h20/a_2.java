// Stand-in for DanmakuFlameMaster (shrunk; not served): a parser that gives the initial danmakus
// (BaseDanmakuParser).
package h20;

import e20.l_2;

public abstract class a_2 {
    public abstract l_2 e();

    public l_2 getDanmakus() {
        return e();
    }
}
