// Stand-in for the BSY SDK's reports (shrunk; not served): the download events a user's report
// carries: a download added (a) and a download done (b), each with its params.
package com.zenrira.warrior.report.enclosure;

import java.util.HashMap;
import java.util.Map;

public class i_2 {
    final String event;
    final String userId;
    final Map<String, Object> params;

    private i_2(String event, String userId, Map<String, Object> params) {
        this.event = event;
        this.userId = userId;
        this.params = new HashMap<>(params);
    }

    public static i_2 a(String userId, Map<String, Object> params) {
        return new i_2("download_add", userId, params);
    }

    public static i_2 b(String userId, Map<String, Object> params) {
        return new i_2("download_done", userId, params);
    }
}
