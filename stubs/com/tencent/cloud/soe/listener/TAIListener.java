// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's result listener (the SDK is not served).
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.ServerException;

/** Hears an evaluation's results (JSON messages), its end, its errors, speech ends and the volume. */
public interface TAIListener {
    void onError(OralEvaluationRequest request, ClientException clientException, ServerException serverException, String status);

    void onFinish(String status);

    void onMessage(String message);

    void onVad();

    void onVolumeDb(float volume);
}
