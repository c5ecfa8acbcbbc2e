// Stand-in for DanmakuFlameMaster (shrunk; not served): a collection of danmakus (IDanmakus).
package e20;

public interface l_2 {
    void addItem(d_2 danmaku);

    int size();
}
