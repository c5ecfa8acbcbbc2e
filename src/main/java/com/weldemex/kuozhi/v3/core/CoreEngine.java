package com.weldemex.kuozhi.v3.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.v3.listener.PluginRunCallback;

/**
 * Opens the v3 screens and makes their fragments by plugin name: the simple class name of an
 * activity or fragment in one of the packages below, the first that holds it.
 */
public class CoreEngine {
    private static final String[] PACKAGES = {
            "com.weldemex.kuozhi.v3.cuour.",
            "com.weldemex.kuozhi.v3.ui.",
            "com.weldemex.kuozhi.v3.ui.fragment.",
    };


    public static CoreEngine create(Context context) {
        return new CoreEngine();
    }

    public Class<?> findPlugin(String name) {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        throw new IllegalArgumentException("no plugin " + name);
    }

    /** A new fragment of that name with the bundle (may be null) as its arguments. */
    public Fragment runPluginWithFragment(String name, Context context, Bundle bundle) {
        try {
            Fragment fragment = (Fragment) findPlugin(name).getDeclaredConstructor().newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no fragment " + name, e);
        }
    }

    public Fragment runPluginWithFragmentByBundle(String name, Context context, Bundle bundle) {
        return runPluginWithFragment(name, context, bundle);
    }

    /** Opens the screen with the bundle as its extras; its result comes back to activity. */
    public void runNormalPluginWithBundleForResult(String name, Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, findPlugin(name));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void runNormalPlugin(String name, Context context, PluginRunCallback callback) {
        Intent intent = new Intent(context, findPlugin(name));
        if (callback != null) {
            callback.setIntentDate(intent);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
