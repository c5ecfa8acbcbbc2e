// Stand-in for the Alibaba Cloud EMAS APM SDK's crash analysis (not served by a registry; the real
// one needs native code and uploads to its servers). It keeps the custom keys and the exceptions
// recorded as non-fatal reports; nothing is sent.
package com.aliyun.emas.apm.crash;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApmCrashAnalysis {

    private static final ApmCrashAnalysis INSTANCE = new ApmCrashAnalysis();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recorded = new ArrayList<>();

    public static ApmCrashAnalysis getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.values);
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
