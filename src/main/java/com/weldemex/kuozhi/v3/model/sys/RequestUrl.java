package com.weldemex.kuozhi.v3.model.sys;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's address with its headers and its form params (sent as the body of a POST, as the
 * query of a GET).
 */
public class RequestUrl {
    public String url;
    public HashMap<String, String> heads = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();

    public RequestUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
