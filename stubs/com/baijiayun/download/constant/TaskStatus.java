// Stand-in for the player SDK's download task states (the player SDK is not served).
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Error, Cancel, Finish
}
