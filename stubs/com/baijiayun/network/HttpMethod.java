// Stand-in for the live SDK network library's request methods (the live-class SDK is not served).
package com.baijiayun.network;

public enum HttpMethod {
    GET("GET"), POST("POST");

    private final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
