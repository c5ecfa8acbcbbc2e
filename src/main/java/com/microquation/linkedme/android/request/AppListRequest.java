/*
 * Request sent to the path of RequestType.APPList with an empty JSON body. Only a successful
 * response clears the stored app list data and records a new report time. Failures are ignored,
 * and the request is never retried.
 */
package com.microquation.linkedme.android.request;

import android.content.Context;

import com.microquation.linkedme.android.request.net.BaseRequest;
import com.microquation.linkedme.android.request.net.ServerResponse;

import org.json.JSONObject;

import core.LinkedMe;

import model.RequestType;

public class AppListRequest extends BaseRequest {
    public AppListRequest(Context context) {
        super(context, RequestType.APPList.getPath());
        setBody(new JSONObject());
    }

    public AppListRequest(String requestPath, JSONObject body, Context context) {
        super(requestPath, body, context);
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe) {
        // The clear and the time update happen together and only on success, so a failed send
        // leaves both the old data and the old time in place.
        prefHelper.clearAppListData();
        prefHelper.updateAppListReportTime();
    }

    @Override
    public void onRequestFailed(int statusCode, String failReason) {
    }

    @Override
    public boolean isRetryable() {
        // Not retried, and onRequestFailed does nothing, so after a failure the stored data simply
        // waits for a later request.
        return false;
    }

    @Override
    public boolean isNetworkPermissionDenied(Context context) {
        return !super.hasNetworkPermission(context);
    }
}
