package com.weldemex.kuozhi.cuour.bsysdk.replay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.cuour.bsysdk.chat.bean.BSYChatBean;

import java.util.ArrayList;
import java.util.List;

import app.endpoint.ApiUrls;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The chat of a recorded BSY session. It loads the session's messages once, in the background, and
 * hands out, second by second of playback, the messages sent since the last second asked for.
 */
public class ChatMessageFetcher {
    private final List<BSYChatBean> messages = new ArrayList<>();
    private int lastSecond = -1;
    private boolean ready;

    public ChatMessageFetcher(String token, long sessionId) {
        HttpUrl url = HttpUrl.get(ApiUrls.getBaseUrl()).newBuilder()
                .addPathSegments("bsy/sessions/" + sessionId + "/chat")
                .addQueryParameter("token", token)
                .build();
        new Thread(() -> load(url)).start();
    }

    private void load(HttpUrl url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            List<BSYChatBean> loaded = new Gson().fromJson(body.get("data"), new TypeToken<List<BSYChatBean>>() {
            }.getType());
            synchronized (messages) {
                messages.addAll(loaded);
                ready = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills out with the messages sent after the last second asked for, up to this one; after a
     * seek back it starts again from there.
     */
    public void fetch(int second, List<BSYChatBean> out) {
        out.clear();
        if (second < lastSecond) {
            lastSecond = second - 1;
        }
        synchronized (messages) {
            if (!ready) {
                return;
            }
            for (BSYChatBean message : messages) {
                if (message.getTime() > lastSecond && message.getTime() <= second) {
                    out.add(message);
                }
            }
        }
        lastSecond = second;
    }
}
