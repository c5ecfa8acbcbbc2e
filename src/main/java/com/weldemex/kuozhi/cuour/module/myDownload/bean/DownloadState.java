package com.weldemex.kuozhi.cuour.module.myDownload.bean;

/**
 * A video download's state, stored in VideoDownloadBean.state by its code.
 */
public enum DownloadState {
    WAIT(0),
    DOWNLOADING(1),
    PAUSE(2),
    FINISH(3),
    ERROR(4);

    private final int code;

    DownloadState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
