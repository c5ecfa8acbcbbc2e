// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's server-side error (the SDK is not served).
package com.tencent.cloud.soe.entity;

/** A failure that the evaluation server reports. */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
