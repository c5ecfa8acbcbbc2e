package com.weldemex.kuozhi.v3.listener;

import android.content.Intent;

/**
 * Lets the caller of CoreEngine.runNormalPlugin put its extras into the intent before the screen
 * starts.
 */
public interface PluginRunCallback {
    void setIntentDate(Intent startIntent);
}
