// Stand-in for the BSY video SDK (shrunk; not served): the media use case, which asks the BSY
// service for a media item's play list (one entry a definition) with the access token.
package com.zenrira.warrior.video.usecase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.warrior.core.BSYSdk;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {
    private final OkHttpClient client = new OkHttpClient();

    public a_2 a(String mediaId, String definitionKey, String accessToken) {
        HttpUrl url = HttpUrl.get(BSYSdk.serverUrl()).newBuilder()
                .addPathSegments("bsy/media/" + mediaId + "/play")
                .addQueryParameter("definition", definitionKey)
                .addQueryParameter("token", accessToken)
                .build();
        return new a_2(new Request.Builder().url(url).build());
    }

    /** The request, run by l() on the calling thread. */
    public class a_2 {
        private final Request request;

        a_2(Request request) {
            this.request = request;
        }

        public c_2 l() throws IOException {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("play list: HTTP " + response.code());
                }
                JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                List<V.d_2> list = new Gson().fromJson(body.get("data"), new TypeToken<List<V.d_2>>() {
                }.getType());
                return new c_2(list);
            }
        }
    }

    /** The answer: the play list. */
    public static class c_2 {
        private final List<V.d_2> playList;

        c_2(List<V.d_2> playList) {
            this.playList = playList;
        }

        public List<V.d_2> d() {
            return playList;
        }
    }
}
