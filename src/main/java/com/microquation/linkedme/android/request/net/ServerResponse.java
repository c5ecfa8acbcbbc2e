/*
 * Holds a status code and optional response data, and getErrorMessage reads error.message when the
 * data is a JSONObject. Both constructors keep only the status code and ignore the tag and byte
 * array, so data is present only after setResponseData.
 */
package com.microquation.linkedme.android.request.net;

import org.json.JSONObject;

public class ServerResponse {
    public Object responseData;
    public int statusCode;

    public ServerResponse(String tag, int statusCode) {
        this.statusCode = statusCode;
    }


    public ServerResponse(String tag, int statusCode, byte[] responseData) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        // Any missing key or parsing exception is swallowed and yields an empty string, never
        // null.
        String message = "";
        try {
            JSONObject json = getJsonData();
            if (json != null && json.has("error") && json.getJSONObject("error").has("message")) {
                message = json.getJSONObject("error").getString("message");
                if (message != null && message.trim().length() > 0) {
                    // A non-blank message gets a period appended, so "Invalid key" becomes
                    // "Invalid key.".
                    message = message + ".";
                }
            }
        } catch (Exception e) {
        }

        return message;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public JSONObject getJsonData() {
        // Any other type, or no data at all, gives null.
        if (responseData instanceof JSONObject) {
            return (JSONObject) responseData;
        } else {
            return null;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }
}
