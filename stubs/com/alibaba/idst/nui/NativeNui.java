// Stand-in for the Alibaba Cloud speech SDK's NativeNui (not served; its recognizer is a native engine
// that talks to the vendor's speech service): there is no engine here, so initializing reports that
// the library could not be loaded (999999) and starting a dialog that the engine was not created
// (140001). It never recognizes anything.
package com.alibaba.idst.nui;

public class NativeNui {

    public static final int ENGINE_NOT_LOADED = 999999;
    public static final int ENGINE_NOT_CREATED = 140001;

    private INativeNuiCallback callback;
    private String params;

    public int initialize(INativeNuiCallback callback, String config, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return ENGINE_NOT_LOADED;
    }

    public int setParams(String params) {
        this.params = params;
        return 0;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        return ENGINE_NOT_CREATED;
    }

    public int stopDialog() {
        return 0;
    }

    public int release() {
        callback = null;
        return 0;
    }
}
