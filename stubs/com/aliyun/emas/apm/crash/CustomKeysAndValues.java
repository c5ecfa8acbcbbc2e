// Stand-in for the Alibaba Cloud EMAS APM SDK's CustomKeysAndValues (not served by a registry): the
// key/value pairs attached to a crash or non-fatal report.
package com.aliyun.emas.apm.crash;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomKeysAndValues {

    final Map<String, String> values;

    CustomKeysAndValues(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new LinkedHashMap<>(values));
        }
    }
}
