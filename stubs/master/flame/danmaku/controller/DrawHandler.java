// Stand-in for DanmakuFlameMaster (not served): the draw handler's callback (DrawHandler.Callback):
// prepared, a danmaku shown, drawing finished, timer updated.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        default void prepared() {
        }

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();

        void updateTimer(DanmakuTimer timer);
    }
}
