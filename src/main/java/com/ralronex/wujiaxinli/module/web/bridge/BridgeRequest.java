/*
 * Holds one bridge call parsed from the page (business, action and a JSON body) together with the
 * JsPromptResult that receives the reply. Handlers read the body through getBodyObject and mark
 * slow calls deferred before answering through sendResult.
 */
package com.ralronex.wujiaxinli.module.web.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import log.HybridLogger;

public class BridgeRequest {

    @SerializedName("business")
    public String business;
    @SerializedName("action")
    public String action;
    @SerializedName("body")
    public JsonElement body;

    public JsPromptResult promptResult;
    public JSONObject bodyObject;
    public boolean deferred = false;

    public String getAction() {
        return action;
    }

    /**
     * Converts the Gson body to a fastjson object on the first call and reuses it afterwards;
     * returns null when no body was given.
     */
    public JSONObject getBodyObject() {
        if (bodyObject == null && body != null) {
            bodyObject = JSON.parseObject(body.toString());
        }
        return bodyObject;
    }

    public String getBusiness() {
        return business;
    }

    public boolean isDeferred() {
        return deferred;
    }

    /**
     * setPromptResult must run first, because confirm on that object delivers the result to the
     * waiting prompt.
     */
    public void sendResult(String result) {
        promptResult.confirm(result);
        HybridLogger.d("SY-hybrid:onJsPrompt result:" + result);
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public void setPromptResult(JsPromptResult promptResult) {
        this.promptResult = promptResult;
    }
}
