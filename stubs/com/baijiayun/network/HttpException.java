// Stand-in for the live SDK network library's request failure (the live-class SDK is not served):
// the error code and message.
package com.baijiayun.network;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
