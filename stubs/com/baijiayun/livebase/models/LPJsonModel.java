// Stand-in for the live SDK's raw room message (the live-class SDK is not served): a JSON payload.
package com.baijiayun.livebase.models;

import com.google.gson.JsonObject;

public class LPJsonModel {
    public JsonObject data;

    public JsonObject getData() { return data; }
}
