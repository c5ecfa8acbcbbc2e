/*
 * Context wrapper built from an activity that holds one result listener; onActivityResult hands
 * each result to the callback set last and drops it when none is set.
 */
package com.weldemex.commonlib.view.webview;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

public class BridgePluginContext<T extends Activity> extends ContextWrapper {
    public ActivityResultCallback callback;

    public BridgePluginContext(T baseContext) {
        // Wraps the activity's own base context, not the activity itself.
        super(baseContext.getBaseContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        callback.onResult(requestCode, resultCode, data);
    }

    public void setCallback(ActivityResultCallback callback) {
        this.callback = callback;
    }

    public interface ActivityResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }

}
