/*
 * Checks FormatUtils.getMessageSummary on IM messages, partly through the conversation listener.
 * After login init, a received message triggers onConversationChanged, whose handler stores the
 * summary of that conversation's last message. The tests cover a text message, a custom payload
 * with a known businessID, a locally revoked message, a custom payload that is not JSON, and null.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The conversation-row summary that the message list shows for the last IM message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatUtilsTest {

    @Test
    public void summaryOfReceivedMessagesShownInConversationRow() {
        // Login is initialised with a default config and an empty SDK listener before the managers
        // are used.
        TUILogin.init(ApplicationProvider.getApplicationContext(), 1400000001, new V2TIMSDKConfig(), new V2TIMSDKListener() {
        });
        // A one-element array lets the anonymous listener write a result that the test can read,
        // since captured locals must be effectively final.
        String[] summary = new String[1];
        V2TIMConversationListener listener = new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                summary[0] = FormatUtils.getMessageSummary(conversationList.get(0).getLastMessage());
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(listener);
        try {
            // The assertion follows straight after onReceive with no looper idling, so the
            // listener must be called before onReceive returns.
            V2TIMManager.getMessageManager().onReceive("u1", V2TIMMessage.text("hello"));
            assertEquals("hello", summary[0]);

            V2TIMManager.getMessageManager().onReceive("u1",
                    V2TIMMessage.custom("{\"businessID\":\"visit_notice\"}".getBytes(StandardCharsets.UTF_8)));
            assertEquals("[查看提醒]", summary[0]);

            // The revoked status is set on the message itself, and its summary is checked directly
            // rather than through a receive.
            V2TIMMessage revoked = V2TIMMessage.text("x");
            revoked.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
            assertEquals("对方撤回了一条消息", FormatUtils.getMessageSummary(revoked));
        } finally {
            // Removing the listener in finally keeps it from firing in later tests, even when an
            // assertion fails.
            V2TIMManager.getConversationManager().removeConversationListener(listener);
        }
    }

    @Test
    public void customMessageWithoutJsonFallsBackToCallLabel() {
        // A payload that is not JSON falls back to the call label instead of throwing.
        assertEquals("[语音通话]", FormatUtils.getMessageSummary(V2TIMMessage.custom("not json".getBytes(StandardCharsets.UTF_8))));
        assertEquals("", FormatUtils.getMessageSummary(null));
    }
}
