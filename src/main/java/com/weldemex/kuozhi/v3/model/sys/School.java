package com.weldemex.kuozhi.v3.model.sys;

/**
 * The school the v3 screens talk to: host is the API host ("/api/..." paths are appended), url the
 * base of the older "Controller/action" calls.
 */
public class School {
    public String host;
    public String url;
}
