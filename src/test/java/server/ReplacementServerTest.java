package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server's rules against the shipped seed: sign-in refusal, paging, owned create-then-read. */
public class ReplacementServerTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = ReplacementServer.start(new File("stubs/server/seed.json"));
    }

    @After
    public void stop() {
        ReplacementServer.stop();
    }

    @Test
    public void loginChecksTheStoredCodeAndIssuesANewToken() throws IOException {
        JsonObject refused = call("POST", "user/loginUser", null, "mobile=13800000001&code=000000");
        assertEquals(1001, refused.get("code").getAsInt());

        JsonObject ok = call("POST", "user/loginUser", null, "mobile=13800000001&code=123451");
        assertEquals(0, ok.get("code").getAsInt());
        String token = ok.getAsJsonObject("data").get("token").getAsString();
        assertNotEquals("token-user-1", token);
        assertEquals(0, call("GET", "api/me/info", token, null).get("code").getAsInt());
        assertEquals(401, call("GET", "api/me/info", "token-user-1", null).get("code").getAsInt());
    }

    @Test
    public void circleListPagesNewestFirstAndFollowsTheCursor() throws IOException {
        String list = "honor-api/learncircle/getCircleList?classId=1&pageSize=2";
        assertEquals(List.of(3, 2), ids(call("GET", list, null, null).getAsJsonObject("data").getAsJsonArray("records")));
        assertEquals(List.of(1), ids(call("GET", list + "&lastCircleId=2", null, null).getAsJsonObject("data").getAsJsonArray("records")));
        assertEquals(List.of(), ids(call("GET", list.replace("classId=1", "classId=9"), null, null).getAsJsonObject("data").getAsJsonArray("records")));
    }

    @Test
    public void savedAddressIsReadBackAndDeletedOnlyByItsOwner() throws IOException {
        call("POST", "honor-api/user/address/save", "token-user-1", "{\"userName\":\"Wang\",\"address\":\"Road 1\"}");
        List<Integer> mine = ids(call("POST", "honor-api/user/address/list", "token-user-1", null).getAsJsonArray("data"));
        assertEquals(List.of(1, 2, 3), mine);
        assertEquals(List.of(), ids(call("POST", "honor-api/user/address/list", "token-user-2", null).getAsJsonArray("data")));

        assertEquals(404, call("POST", "honor-api/user/address/delete/3", "token-user-2", null).get("code").getAsInt());
        assertEquals(0, call("POST", "honor-api/user/address/delete/3", "token-user-1", null).get("code").getAsInt());
        assertEquals(List.of(1, 2), ids(call("POST", "honor-api/user/address/list", "token-user-1", null).getAsJsonArray("data")));
    }

    private static List<Integer> ids(JsonArray items) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : items) ids.add(e.getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    private JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("X-Auth-Token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
