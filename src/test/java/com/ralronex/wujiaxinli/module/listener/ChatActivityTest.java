/*
 * Drives ChatActivity against the local test server and an in-process IM: setUp signs in user 1
 * with an IM account, and tearDown logs out of IM and stops the server. Each test opens the chat,
 * waits until the chat fragment's input has a hint, and reads the message list through rows. Other
 * IM accounts are played by logging into TUILogin as them or by injecting messages with onReceive.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;
import valrelin.TrtcCallHelper;

/**
 * The chat with a counsellor (/wujia/chat): it starts from the counsellor's info, the order state
 * and the chat record, and shows the IM conversation of seed user 1 (im-user-1) with the seed's
 * counsellor 2 (im-user-2, the listener user 2 who is that counsellor), a row a message; and the
 * listener's with its client, user 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOneWithIm(app);
    }

    @After
    public void tearDown() {
        TrtcCallHelper.logoutIm();
        WujiaServerHost.stop(app);
    }

    /**
     * Depth-first search, children in order, for the first visible view of the given type; returns
     * null when nothing matches. A TextView with no text is skipped so empty labels don't hide the
     * one with content. An EditText is accepted even when empty, because the input is looked up
     * before anything is typed.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE
                && !(view instanceof TextView && ((TextView) view).length() == 0 && !(view instanceof EditText))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the chat with id 2, the counsellor that the seed pairs with user 1.
     */
    private ChatActivity openChat() throws Exception {
        return openChat(ARouter.getInstance().build("/wujia/chat").withString("id", "2"));
    }

    private ChatActivity openChat(Postcard postcard) throws Exception {
        ChatActivity activity = WujiaServerHost.open(app, postcard, ChatActivity.class);
        // A non-null hint on the input marks the page as ready. The fragment and the input can
        // both still be absent during early polls, hence the null checks.
        WujiaServerHost.waitFor(() -> {
            View chat = chat(activity);
            EditText input = chat == null ? null : find(chat, EditText.class);
            return input != null && input.getHint() != null;
        });
        return activity;
    }

    /**
     * The chat views belong to the fragment in fl_container; this returns null until that fragment
     * and its view exist.
     */
    private static View chat(ChatActivity activity) {
        Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return chat == null ? null : chat.getView();
    }

    /** Each row of the chat's list, as its adapter makes and binds it: the holder's kind and its first text. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(ChatActivity activity) {
        // The host is idled first so that work queued by a send or a receive has run before the
        // adapter is read.
        WujiaServerHost.idle();
        RecyclerView list = find(chat(activity), RecyclerView.class);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly, not taken from the list's children, so every
            // position is covered whether or not it was laid out. Each string is the holder's
            // simple class name, a space, and the first non-empty visible TextView, for example
            // "TextMessageHolder 我在，请讲".
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.getClass().getSimpleName() + " " + find(row.itemView, TextView.class).getText());
        }
        return rows;
    }

    private static String last(List<String> rows) {
        // The tests treat the adapter's last position as the newest message.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void startsWithTheCounsellorsInfoAndTheChatRecord() throws Exception {
        ChatActivity activity = openChat();
        assertEquals("倾听师二", activity.getTitleView().getText().toString());
        // the chat opens with the counsellor's introduction and greeting
        assertEquals(List.of("TextMessageHolder userIntroduction 2",
                "TextMessageHolder " + app.getString(R.string.chat_second_notification_msg, "倾听师二")),
                rows(activity).subList(0, 2));
        // the chat record allows sending, with 5 messages left
        assertEquals("剩余5条消息", find(chat(activity), EditText.class).getHint().toString());
        // the user has a text order with this counsellor: no call button
        assertEquals(View.GONE, activity.findViewById(R.id.stv_talk).getVisibility());
    }

    @Test
    public void aSentTextIsShownAndReachesTheCounsellor() throws Exception {
        ChatActivity activity = openChat();
        find(chat(activity), EditText.class).setText("今晚可以聊吗");
        find(chat(activity), android.widget.Button.class).performClick();
        assertEquals("TextMessageHolder 今晚可以聊吗", last(rows(activity)));

        // the counsellor signs in (on their phone) and finds it in the chat with the user
        List<V2TIMMessage> theirs = new ArrayList<>();
        TUILogin.login("im-user-2", "imToken 2", null);
        // Logged in as im-user-2, this asks for the single newest message of the conversation with
        // im-user-1. theirs is read right after with no wait, so the callback has to run before
        // the call returns.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("im-user-1", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                theirs.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("今晚可以聊吗", theirs.get(0).getTextElem().getText());
        assertEquals("im-user-1", theirs.get(0).getSender());
    }

    @Test
    public void theHistoryShowsEarlierTextsAndCustomRows() throws Exception {
        // the counsellor wrote earlier; the app's server sent an evaluation link and a comment card in their name
        TUILogin.login("im-user-2", "imToken 2", null);
        // This is sent as the counsellor before the user's IM login, so the chat finds it in the
        // history when it loads, rather than receiving it live.
        V2TIMManager.getInstance().sendC2CTextMessage("上次聊得怎么样", "im-user-1", null);
        TrtcCallHelper.loginIm(app);
        // onReceive injects custom payloads as if from im-user-2. Going by the assertions,
        // businessID picks the holder: evaluate_link gives CustomEvaluateLinkMessageHolder and
        // orderNotice27 gives CommentMessageHolder.
        V2TIMManager.getMessageManager().onReceive("im-user-2", V2TIMMessage.custom(
                "{\"businessID\":\"evaluate_link\",\"text\":\"请评价本次咨询\",\"orderId\":\"1\"}".getBytes(StandardCharsets.UTF_8)));
        V2TIMManager.getMessageManager().onReceive("im-user-2", V2TIMMessage.custom(
                "{\"businessID\":\"orderNotice27\",\"mainHead\":\"服务已结束\",\"isEvaluate\":\"0\",\"orderId\":\"1\"}".getBytes(StandardCharsets.UTF_8)));

        // The chat is opened only after all three messages exist, so the last three rows come from
        // the history in the order they were added.
        List<String> rows = rows(openChat());
        assertEquals(List.of("TextMessageHolder 上次聊得怎么样", "CustomEvaluateLinkMessageHolder 请评价本次咨询",
                "CommentMessageHolder 服务已结束"), rows.subList(rows.size() - 3, rows.size()));
    }

    @Test
    public void theListenerAndItsClientExchangeTextsFromItsOrder() throws Exception {
        // the listener, user 2, opens the chat with its client as 再次聊天 on user 1's order 2 does
        WujiaServerHost.signInUserTwo(app);
        // The session user is rewritten with im-user-2's credentials and saved before loginIm, so
        // the IM login acts as the listener and not as user 1 from setUp.
        UserBean listener = UserSession.getUser();
        listener.setImUser("im-user-2");
        listener.setImToken("imToken 2");
        UserSession.saveUser(app, listener);
        TrtcCallHelper.loginIm(app);
        // Here the id is user 1, the client, and im_id gives that client's IM account as the peer.
        ChatActivity activity = openChat(ARouter.getInstance().build("/wujia/chat").withString("id", "1").withString("im_id", "im-user-1"));
        // its text order 2 with the client: 5 messages left
        assertEquals("学员一 剩余5条消息", activity.getTitleView().getText() + " " + find(chat(activity), EditText.class).getHint());
        find(chat(activity), EditText.class).setText("最近睡得好些了吗");
        find(chat(activity), android.widget.Button.class).performClick();
        assertEquals("TextMessageHolder 最近睡得好些了吗", last(rows(activity)));
        // The client's reply is injected while the page is open and must become the newest row
        // without a reload.
        V2TIMManager.getMessageManager().onReceive("im-user-1", V2TIMMessage.text("好多了，谢谢"));
        assertEquals("TextMessageHolder 好多了，谢谢", last(rows(activity)));

        // the client signs in (on their phone) and finds the listener's text
        List<V2TIMMessage> theirs = new ArrayList<>();
        TUILogin.login("im-user-1", "imToken 1", null);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("im-user-2", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                theirs.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("最近睡得好些了吗 im-user-2", theirs.get(0).getTextElem().getText() + " " + theirs.get(0).getSender());
    }

    @Test
    public void aMessageFromTheCounsellorShowsAsItArrives() throws Exception {
        ChatActivity activity = openChat();
        // The message arrives while the page is open, so its row can only come from the live
        // receive path.
        V2TIMManager.getMessageManager().onReceive("im-user-2", V2TIMMessage.text("我在，请讲"));
        assertEquals("TextMessageHolder 我在，请讲", last(rows(activity)));
    }

    @Test
    public void aClosedChatTakesNoMoreMessagesFromTheCounsellor() throws Exception {
        // The activity is built with a plain Intent so the ActivityController can take it through
        // pause, stop and destroy.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("id", "2")).setup();
        WujiaServerHost.waitFor(() -> chat(chat.get()) != null && find(chat(chat.get()), EditText.class).getHint() != null);
        // The adapter is kept past destroy so its count can still be read. A message arriving
        // afterwards must leave the count unchanged.
        RecyclerView.Adapter<?> shown = find(chat(chat.get()), RecyclerView.class).getAdapter();
        int rows = shown.getItemCount();
        chat.pause().stop().destroy();

        V2TIMManager.getMessageManager().onReceive("im-user-2", V2TIMMessage.text("还在吗"));
        assertEquals(rows, shown.getItemCount());
    }
}
