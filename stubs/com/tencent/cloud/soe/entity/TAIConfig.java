// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's configuration (the SDK is not served).
package com.tencent.cloud.soe.entity;

import com.tencent.cloud.soe.audio.data.TAIDataSource;

import java.util.HashMap;
import java.util.Map;

/** The account, the temporary credentials, the evaluation parameters and the audio source. */
public class TAIConfig {
    public final int appId;
    public final String secretId;
    public final String secretKey;
    public final String token;
    public final Map<String, Object> apiParams;
    public final TAIDataSource dataSource;

    private TAIConfig(Builder b) {
        appId = b.appId;
        secretId = b.secretId;
        secretKey = b.secretKey;
        token = b.token;
        apiParams = b.apiParams;
        dataSource = b.dataSource;
    }

    public static class Builder {
        private int appId;
        private String secretId;
        private String secretKey;
        private String token;
        private Map<String, Object> apiParams = new HashMap<>();
        private TAIDataSource dataSource;

        public Builder appID(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder secretID(String secretId) {
            this.secretId = secretId;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder apiParams(Map<String, Object> params) {
            this.apiParams = new HashMap<>(params);
            return this;
        }

        public Builder dataSource(TAIDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public TAIConfig build() {
            return new TAIConfig(this);
        }
    }
}
