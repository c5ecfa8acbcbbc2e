// Stand-in for the APM monitor's EnhancedActivityLifeCycleManager (com.taobao.monitor is not
// served by a registry). A plain stand-in: the monitor's tracing has no back end here, so the
// lifecycle hooks do nothing.
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.os.Bundle;

public class EnhancedActivityLifeCycleManager {

    private static final EnhancedActivityLifeCycleManager INSTANCE = new EnhancedActivityLifeCycleManager();

    public static EnhancedActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityPreStarted(Activity activity) {
    }

    public void onActivityPostStarted(Activity activity) {
    }

    public void onActivityPreResumed(Activity activity) {
    }

    public void onActivityPostResumed(Activity activity) {
    }

    public void onActivityPrePaused(Activity activity) {
    }

    public void onActivityPostPaused(Activity activity) {
    }

    public void onActivityPreStopped(Activity activity) {
    }

    public void onActivityPostStopped(Activity activity) {
    }

    public void onActivityPreDestroyed(Activity activity) {
    }

    public void onActivityPostDestroyed(Activity activity) {
    }
}
