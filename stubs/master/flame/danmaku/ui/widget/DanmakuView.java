// Stand-in for DanmakuFlameMaster's DanmakuView (not served; its renderer draws on a worker thread
// with native caches). Keeps the danmakus it is given from prepare on, tells the callback when it is
// prepared, and counts its time from start; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean drawingCache;
    private long startedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Prepares with the parser's danmakus and the settings, then tells the callback. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        danmakus.clear();
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Starts the clock. */
    public void start() {
        started = true;
        startedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (prepared && danmaku != null) {
            danmakus.add(danmaku);
            if (callback != null) {
                callback.danmakuShown(danmaku);
            }
        }
    }

    /** Releases: no longer prepared or started, danmakus dropped. */
    public void release() {
        prepared = false;
        started = false;
        danmakus.clear();
    }

    /** Shows the danmakus. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the danmakus. */
    public void hide() {
        setVisibility(GONE);
    }

    public List<BaseDanmaku> getDanmakus() {
        return new ArrayList<>(danmakus);
    }
}
