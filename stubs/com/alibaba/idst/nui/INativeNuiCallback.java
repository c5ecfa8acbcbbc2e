// Stand-in for the Alibaba Cloud speech SDK's INativeNuiCallback (see NativeNui): the engine's events,
// audio state and audio requests.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {

    void onNuiEventCallback(Constants.NuiEvent event, int what, int arg2, KwsResult kwsResult, AsrResult asrResult);

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float val);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);

    int onNuiNeedAudioData(byte[] buffer, int len);
}
