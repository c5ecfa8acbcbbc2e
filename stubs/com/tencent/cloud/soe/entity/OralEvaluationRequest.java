// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's request (the SDK is not served).
package com.tencent.cloud.soe.entity;

import java.util.Map;

/** One evaluation run: the parameters it was started with (the reference text among them). */
public class OralEvaluationRequest {
    public final Map<String, Object> params;

    public OralEvaluationRequest(Map<String, Object> params) {
        this.params = params;
    }
}
