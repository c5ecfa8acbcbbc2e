/*
 * Integration tests of TeacherServiceClient and ChatRecordApi under Robolectric, run against the
 * server provided by the KuozhiServer rule. Each test blocks on the returned Observable with
 * blockingFirst or blockingSubscribe, so every result is read synchronously. The chat test reads
 * the stored record back with a plain OkHttp POST. The last test checks that an unknown teacher
 * reaches CommonSubscriber.onErrorResult and never onSuccess.
 */
package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.List;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.util.UserSession;
import server.ReplacementServer;

/**
 * app.api3.ApiService through its clients TeacherServiceClient and ChatRecordApi, against the replacement server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class TeacherServiceClientTest {

    /**
     * As a JUnit rule, the server is set up before each test and torn down after it.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();


    /**
     * Blocks for the first emission of getQuickReplyPage(null, 1, 20) and returns the records in
     * its data; the quick-reply test compares the sizes of these lists.
     */
    private static List<QuickReplyBean> quickReplies(TeacherServiceClient client) {
        return client.getQuickReplyPage(null, 1, 20).blockingFirst().getData().getRecords();
    }

    @Test
    public void theOfflineSettingComesFromTheServer() {
        BaseEntity<OfflineSettingBean> answer = new TeacherServiceClient().getOfflineSetting("2").blockingFirst();

        // Code 0 is what these calls return on success.
        assertEquals(0, answer.getCode());
        assertEquals("taskSchedule 1", answer.getData().getTaskSchedule());
    }

    @Test
    public void aQuickReplyWithoutIdIsAddedAndOneWithItsIdIsEdited() {
        // The token is set before the client is built, and the client then sees the seed's two
        // quick replies for that token.
        UserSession.setToken("token-user-2");
        TeacherServiceClient client = new TeacherServiceClient();
        assertEquals(2, quickReplies(client).size());

        // A reply with no id set is saved as a new one, so the count goes from 2 to 3.
        QuickReplyBean added = new QuickReplyBean();
        added.setName("greeting");
        added.setContent("hello");
        assertEquals(0, client.saveQuickReply(added).blockingFirst().getCode());
        List<QuickReplyBean> afterAdd = quickReplies(client);
        assertEquals(3, afterAdd.size());

        // The record read back from the server is saved again with new content. The count stays at
        // 3 and its content reads edited, so this save replaced the reply instead of adding one.
        QuickReplyBean first = afterAdd.get(0);
        first.setContent("edited");
        client.saveQuickReply(first).blockingFirst();
        List<QuickReplyBean> afterEdit = quickReplies(client);
        assertEquals(3, afterEdit.size());
        assertEquals("edited", afterEdit.get(0).getContent());
    }

    @Test
    public void aSentChatMessageIsStoredForItsImUser() throws Exception {
        // Sends one text message for im user im-7 and expects code 0.
        assertEquals(0, new ChatRecordApi().sendChatMessage("im-7", "1", "hello", "text").blockingFirst().getCode());

        // Reads the stored records of im-7 straight from the server, without the client; a total
        // of 1 shows exactly one record was kept.
        Request read = new Request.Builder().url(ReplacementServer.url() + "message/getChatRecordInfo")
                .post(new FormBody.Builder().add("imUser", "im-7").build()).build();
        // try-with-resources closes the response and its body after the read.
        try (Response response = new OkHttpClient().newCall(read).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(1, body.getAsJsonObject("data").get("total").getAsInt());
        }
    }

    @Test
    public void anUnknownTeacherEndsInOnErrorResult() {
        // One-element arrays let the anonymous subscriber store results that the test reads after
        // blockingSubscribe returns.
        final ApiException[] error = new ApiException[1];
        final Object[] success = new Object[1];

        new TeacherServiceClient().getUserInfoById("999")
                .blockingSubscribe(new CommonSubscriber<BaseEntity<UserBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<UserBean> entity) {
                        success[0] = entity;
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        error[0] = e;
                    }
                });

        assertNull(success[0]);
        assertNotNull(error[0]);
        // The unknown id 999 ends in an ApiException whose code is the string 401.
        assertEquals("401", error[0].getCode());
    }
}
