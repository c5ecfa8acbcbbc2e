package com.weldemex.commonlib.view.webview.bridge;

import android.webkit.JsPromptResult;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A page's call to the app, sent as the JSON message of window.prompt:
 * {"name": "...", "async": false, "body": {...}}.
 */
public class BridgeRequest {

    @SerializedName("name")
    public String name;
    @SerializedName("async")
    public boolean async;
    @SerializedName("body")
    public JsonObject body;

    public transient JsPromptResult promptResult;

    public String getName() {
        return name;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * The body's field as text; null when the body or the field is absent.
     */
    public String getBodyString(String key) {
        if (body == null || !body.has(key) || body.get(key).isJsonNull()) {
            return null;
        }
        return body.get(key).getAsString();
    }

    public void setPromptResult(JsPromptResult promptResult) {
        this.promptResult = promptResult;
    }
}
