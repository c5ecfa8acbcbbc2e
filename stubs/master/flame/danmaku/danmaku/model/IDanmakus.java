// Stand-in for DanmakuFlameMaster (not served): a collection of danmakus (IDanmakus).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    void addItem(BaseDanmaku danmaku);

    int size();
}
