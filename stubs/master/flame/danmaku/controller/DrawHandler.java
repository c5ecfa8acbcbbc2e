// Stand-in for DanmakuFlameMaster (not served): the draw handler's callback (DrawHandler.Callback):
// prepared, a danmaku shown, drawing finished, timer updated.
package master.flame.danmaku.controller;

import e20.f_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DrawHandler {
    public interface Callback {
        default void prepared() {
        }

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();

        void updateTimer(f_2 timer);
    }
}
