// Stand-in for the Alibaba Cloud EMAS APM SDK's ApmOptions (not served by a registry).
package com.aliyun.emas.apm;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The settings Apm is started with. */
public class ApmOptions {

    public final Application application;
    public final String appKey;
    public final String appSecret;
    public final String appRsaSecret;
    public final List<Class<?>> components;
    public final boolean debug;

    ApmOptions(Builder b) {
        application = b.application;
        appKey = b.appKey;
        appSecret = b.appSecret;
        appRsaSecret = b.appRsaSecret;
        components = b.components;
        debug = b.debug;
    }

    public static class Builder {
        Application application;
        String appKey;
        String appSecret;
        String appRsaSecret;
        final List<Class<?>> components = new ArrayList<>();
        boolean debug;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setAppRsaSecret(String appRsaSecret) {
            this.appRsaSecret = appRsaSecret;
            return this;
        }

        public Builder addComponent(Class<?> component) {
            components.add(component);
            return this;
        }

        public Builder openDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ApmOptions build() {
            return new ApmOptions(this);
        }
    }
}
