package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat with a counsellor (/wujia/chat): it starts from the counsellor's info, the order state and the chat record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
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

    @Test
    public void startsWithTheCounsellorsInfoAndTheChatRecord() throws Exception {
        ChatActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/chat").withString("id", "1"), ChatActivity.class);
        WujiaServerHost.waitFor(() -> {
            Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            EditText input = chat == null || chat.getView() == null ? null : find(chat.getView(), EditText.class);
            return input != null && input.getHint() != null;
        });
        assertEquals("userNickname 1", activity.getTitleView().getText().toString());
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        // the chat opens with the counsellor's introduction and greeting
        assertEquals("userIntroduction 1\n" + app.getString(R.string.chat_second_notification_msg, "userNickname 1"),
                find(chat, TextView.class).getText().toString());
        // the chat record allows sending, with 5 messages left
        assertEquals("剩余5条消息", find(chat, EditText.class).getHint().toString());
        // the user has a text order with this counsellor: no call button
        assertEquals(View.GONE, activity.findViewById(R.id.stv_talk).getVisibility());
    }
}
