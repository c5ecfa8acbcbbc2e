// Stand-in for the Gensee live SDK's video surface (com.gensee.view.GSVideoView; the SDK is not
// served by any registry and renders through its native engine). A plain surface that a player
// renders into; renderDefault shows the idle picture until frames come.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {

    private boolean showingDefault;

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the idle picture (no video yet). */
    public void renderDefault() {
        showingDefault = true;
    }

    public boolean isShowingDefault() {
        return showingDefault;
    }
}
