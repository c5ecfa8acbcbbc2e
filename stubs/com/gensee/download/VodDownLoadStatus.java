// Stand-in for the Gensee SDK's VodDownLoadStatus (not served): the state of a recorded class's
// download, in the order its callers compare: waiting and started come before finished, stopped
// and failed after it.
package com.gensee.download;

public enum VodDownLoadStatus {
    WAIT(1),
    START(2),
    FINISH(3),
    STOP(4),
    FAILED(5);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
