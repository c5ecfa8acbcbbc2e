/*
 * Checks ChatListPresenter through an anonymous MessageTypeView that records each callback's name
 * in calls and keeps the lists it receives. showMessageTypes also records its more flag, so tests
 * can check that flag. One test waits for the pop-ups from the server. Another signs in to IM,
 * receives a message, stops the server and still expects the conversation row. The last expects an
 * empty page at once when IM is not signed in.
 */
package app.message2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.message.view.MessageTypeView;
import app.util.UserSession;
import server.ReplacementServer;
import valrelin.TrtcCallHelper;

/**
 * The message tab's presenter: the pop-ups from the server, and the conversation list, which stays
 * empty while IM is not signed in, and shows its rows even when who they are can't be fetched.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ChatListPresenterTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit creates a new test instance per test, so each test starts with empty calls and null
     * lists.
     */
    private final List<String> calls = new ArrayList<>();
    private List<PopInfoBean> pops;
    private List<MessageTypeResponse> types;

    private final MessageTypeView screen = new MessageTypeView() {
        // The recorded text ends with the more flag, so "types true" and "types false" tell the
        // two cases apart.
        @Override public void showMessageTypes(boolean more, List<MessageTypeResponse> list) { calls.add("types " + more); types = list; }
        @Override public void showMessageTotal(int totalTypes) { calls.add("total"); }
        @Override public void showUnreadCount(int i) { calls.add("unread"); }
        @Override public void showBadgeCount(int i) { calls.add("badge"); }
        @Override public void showPopInfo(List<PopInfoBean> list) { calls.add("pops"); pops = list; }
        @Override public void showEmpty() { calls.add("empty"); }
        @Override public void showLoading() { calls.add("loading"); }
    };

    @Test
    public void thePopUpsReachTheScreen() throws Exception {
        new ChatListPresenter(screen).loadPopInfo();
        // Polls up to 500 times with 10 ms sleeps until the pop-ups arrive.
        for (int i = 0; i < 500 && pops == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Only showPopInfo is called, with no loading callback before it.
        assertEquals(List.of("pops"), calls);
        assertEquals(2, pops.size());
    }

    @Test
    public void aFailedChatInfoFetchStillShowsThePagesRows() throws Exception {
        // The token and a user carrying IM credentials are saved before loginIm is called.
        UserSession.setToken("token-user-1");
        UserBean user = new Gson().fromJson("{\"userId\":1,\"userType\":1}", UserBean.class);
        user.setImUser("im-chat-list-1");
        user.setImToken("imToken chat list");
        UserSession.saveUser(app, user);
        TrtcCallHelper.loginIm(app);
        try {
            // An incoming text from im-chat-list-2 creates the conversation the page should list.
            V2TIMManager.getMessageManager().onReceive("im-chat-list-2", V2TIMMessage.text("在吗"));
            ReplacementServer.stop(); // who im-chat-list-2 is can't be fetched
            // Loads the conversation page starting at 0.
            new ChatListPresenter(screen).loadMessages(0);
            for (int i = 0; i < 500 && calls.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // Even without the sender's profile, the row reaches the screen and the page reports
            // no more.
            assertEquals(List.of("types false"), calls);
            assertEquals("im-chat-list-2", types.get(0).getImId());
        } finally {
            // Logging out in finally keeps later tests from starting signed in to IM.
            TrtcCallHelper.logoutIm();
        }
    }

    @Test
    public void withoutAnImSignInTheConversationPageIsEmpty() {
        // No wait follows, so without an IM sign-in the answer must come back during this call.
        new ChatListPresenter(screen).loadMessages(20);

        // The page is empty, yet the more flag is true.
        assertEquals(List.of("types true"), calls);
        assertEquals(0, types.size());
    }
}
