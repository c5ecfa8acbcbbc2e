// Stand-in for the Gensee live SDK's document (slides/whiteboard) surface
// (com.gensee.view.GSDocViewGx; the SDK is not served by any registry, its engine is native).
// A plain surface that a player draws the shared document into.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSDocViewGx extends SurfaceView {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
