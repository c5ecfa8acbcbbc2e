/*
 * Static factory that creates each request kind behind the common BaseRequest type:
 * register-close, URL open, action with device info, device session, a request rebuilt from JSON,
 * and the app list report. Callers handle only BaseRequest and never name the concrete classes.
 */
package com.microquation.linkedme.android.request.net;

import android.content.Context;

import com.microquation.linkedme.android.request.AppListRequest;
import com.microquation.linkedme.android.request.RegisterCloseRequest;

import org.json.JSONObject;

import requests.ActionRequest;
import requests.DeviceRequest;
import requests.JsonRequest;
import requests.OpenRequest;

import model.DeviceInfo;

public final class RequestFactory {

    public static BaseRequest createRegisterCloseRequest(Context context) {
        return new RegisterCloseRequest(context);
    }

    public static BaseRequest createUrlRequest(Context context, String url) {
        return new OpenRequest(context, url);
    }

    public static BaseRequest createInfoRequest(Context context, String url, DeviceInfo deviceInfo) {
        // The argument order differs here: ActionRequest takes deviceInfo before the URL.
        return new ActionRequest(context, deviceInfo, url);
    }

    public static BaseRequest createSessionRequest(Context context, DeviceInfo deviceInfo) {
        return new DeviceRequest(context, deviceInfo);
    }

    public static BaseRequest createFromJson(JSONObject json, Context context) {
        return new JsonRequest(json, context);
    }

    public static BaseRequest createAppListRequest(Context context) {
        return new AppListRequest(context);
    }

}
