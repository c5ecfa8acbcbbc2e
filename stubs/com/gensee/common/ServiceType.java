// Stand-in for the Gensee SDK's service kinds (com.gensee.common.ServiceType; not served).
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
