// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's recording listener (the SDK is not served).
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.OralEvaluationRequest;

/** Hears the recorder: its start, each chunk of PCM samples, its stop. */
public interface OralEvaluationStateListener {
    void onStartRecord(OralEvaluationRequest request);

    void onAudioData(short[] data, int length);

    void onStopRecord(OralEvaluationRequest request);
}
