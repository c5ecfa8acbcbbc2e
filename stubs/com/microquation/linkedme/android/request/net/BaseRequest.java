// Stand-in for the LinkedME deep-link SDK's request base (not served by a registry): a request's
// path and JSON body, the device's link settings (app.linkstore.LinkPrefs) it updates when its
// answer comes, and the network permission check. The SDK's sending queue is in no file of the
// tree, so nothing here sends.
package com.microquation.linkedme.android.request.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import app.linkstore.LinkPrefs;
import core.LinkedMe;

public abstract class BaseRequest {
    protected final LinkPrefs prefHelper;
    private final String requestPath;
    private JSONObject body;

    public BaseRequest(Context context, String requestPath) {
        this.prefHelper = LinkPrefs.getInstance(context);
        this.requestPath = requestPath;
    }

    public BaseRequest(String requestPath, JSONObject body, Context context) {
        this(context, requestPath);
        this.body = body;
    }

    protected void setBody(JSONObject body) {
        this.body = body;
    }

    public boolean hasNetworkPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }

    public abstract void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe);

    public abstract void onRequestFailed(int statusCode, String failReason);

    public abstract boolean isRetryable();

    public abstract boolean isNetworkPermissionDenied(Context context);
}
