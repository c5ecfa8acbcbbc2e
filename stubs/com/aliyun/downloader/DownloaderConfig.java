// Stand-in for the Aliyun downloader SDK's DownloaderConfig (not served): the network settings of
// a download.
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS;
    public int mNetworkTimeoutMs;
}
