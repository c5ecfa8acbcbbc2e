package com.weldemex.commonlib.view.webview.bridge;

import com.google.gson.JsonObject;

/**
 * The answers the JS bridge sends back to a page.
 */
public class BridgeResult {

    public static final int SUCCESS = 1;

    public static String buildCodeResult(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result.toString();
    }
}
