// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's audio source (the SDK is not served).
package com.tencent.cloud.soe.audio.data;

/** Where the audio comes from: the microphone (true) or audio the app feeds in. */
public class TAIDataSource {
    public final boolean fromMicrophone;

    public TAIDataSource(boolean fromMicrophone) {
        this.fromMicrophone = fromMicrophone;
    }
}
