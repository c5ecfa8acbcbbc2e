// Stand-in for the live SDK's Aliyun log-service helper (not served; it uploads to the vendor's log
// store): keeps the error logs it is given, sends nothing.
package com.baijiayun.livebase.network.alilog;

import java.util.ArrayList;
import java.util.List;

public class AliYunLogHelper {
    private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();
    public final List<String> errorLogs = new ArrayList<>();

    public static AliYunLogHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addErrorLog(String log) {
        errorLogs.add(log);
    }
}
