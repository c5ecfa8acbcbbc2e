// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's client-side error (the SDK is not served).
package com.tencent.cloud.soe.entity;

/** A failure on this side: no connection, no recorder, a bad request. */
public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
