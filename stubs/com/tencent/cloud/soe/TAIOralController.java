// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's controller (the SDK is not served; it
// records from the microphone and streams the speech to the vendor's evaluation server).
package com.tencent.cloud.soe;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.TAIConfig;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

/**
 * Starts and stops one evaluation. There is no evaluation server (nor a microphone) here: a started
 * evaluation tells the recorder listener that recording began, then fails with a client error and
 * gives no score; stopping it tells the recorder listener that recording ended. Callbacks come on
 * the main thread.
 */
public class TAIOralController {
    private final TAIConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OralEvaluationRequest request;
    private OralEvaluationStateListener stateListener;

    public TAIOralController(TAIConfig config) {
        this.config = config;
    }

    public void startOralEvaluation(TAIListener listener, OralEvaluationStateListener stateListener) {
        OralEvaluationRequest started = new OralEvaluationRequest(config.apiParams);
        request = started;
        this.stateListener = stateListener;
        main.post(() -> {
            stateListener.onStartRecord(started);
            listener.onError(started, new ClientException("no oral-evaluation server to connect to"), null, null);
        });
    }

    public void stopOralEvaluation() {
        OralEvaluationRequest stopped = request;
        OralEvaluationStateListener listener = stateListener;
        request = null;
        stateListener = null;
        if (stopped != null && listener != null) {
            main.post(() -> listener.onStopRecord(stopped));
        }
    }

    public void release() {
        stopOralEvaluation();
    }
}
