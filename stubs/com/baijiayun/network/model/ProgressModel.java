// Stand-in for the live SDK network library's transfer progress (the live-class SDK is not served):
// bytes moved so far and the total.
package com.baijiayun.network.model;

public class ProgressModel {
    public long bytesWritten;
    public long totalBytes;

    public ProgressModel() {
    }

    public ProgressModel(long bytesWritten, long totalBytes) {
        this.bytesWritten = bytesWritten;
        this.totalBytes = totalBytes;
    }
}
