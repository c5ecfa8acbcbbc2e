/*
 * A Handler that runs on whatever Looper it is given, and also keeps the main thread's Looper in a
 * field.
 */
package app.ui.main;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    /**
     * This is set from Looper.getMainLooper() in the initializer, not from the constructor
     * argument, so it can differ from the looper the handler runs on.
     */
    public final Looper mainLooper;

    {
        mainLooper = Looper.getMainLooper();
    }

    public MainHandler(Looper looper) {
        super(looper);
    }
}
