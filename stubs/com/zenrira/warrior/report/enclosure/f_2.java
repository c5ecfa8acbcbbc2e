// Stand-in for the BSY SDK's reports (shrunk; not served): one report (an event, the tenant, a
// level), sent to the BSY report service in the background; the callback hears the answer on the
// main thread.
package com.zenrira.warrior.report.enclosure;

import com.google.gson.Gson;
import com.zenrira.warrior.core.BSYSdk;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class f_2 {
    private final i_2 event;
    private final String tenantId;
    private final Q.a_2 level;

    private f_2(i_2 event, String tenantId, Q.a_2 level) {
        this.event = event;
        this.tenantId = tenantId;
        this.level = level;
    }

    public void a(T.a_2<Object> callback) {
        Map<String, Object> body = new HashMap<>(event.params);
        body.put("event", event.event);
        body.put("userId", event.userId);
        body.put("tenantId", tenantId);
        body.put("level", level.name());
        Request request = new Request.Builder().url(BSYSdk.serverUrl() + "bsy/reports")
                .post(RequestBody.create(new Gson().toJson(body), MediaType.get("application/json"))).build();
        com.zenrira.warrior.core.thread.a_2.a(() -> {
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("report: HTTP " + response.code());
                }
                String answer = response.body().string();
                if (callback != null) {
                    com.zenrira.warrior.core.thread.a_2.b(() -> callback.a(answer));
                }
            } catch (Exception e) {
                if (callback != null) {
                    com.zenrira.warrior.core.thread.a_2.b(() -> callback.a(e));
                }
            }
        });
    }

    public static class a_2 {
        private i_2 event;
        private String tenantId;
        private Q.a_2 level = Q.a_2.INFO;

        public a_2 a(i_2 event) {
            this.event = event;
            return this;
        }

        public a_2 a(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public a_2 a(Q.a_2 level) {
            this.level = level;
            return this;
        }

        public f_2 a() {
            return new f_2(event, tenantId, level);
        }
    }
}
