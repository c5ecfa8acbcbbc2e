/*
 * Feeds raw custom V2TIMMessage payloads to the chat's message beans and checks what
 * onGetDisplayString returns afterwards. custom wraps a JSON string as UTF-8 bytes and sets
 * whether the current user sent it, which is the only difference between the two recall cases.
 * TUILogin is initialised before each test. The cases cover a recall notice, a call notice and a
 * test report card, plus payloads that fail to parse or lack the expected shape.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The chat's custom messages: each reads its JSON payload into the text that the chat shows. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CustomMessageBeanTest {
    /**
     * Expected display text when a payload cannot be read; it is compared against the beans'
     * output exactly.
     */
    private static final String UNSUPPORTED = "[不支持的消息]";

    @Before
    public void setUp() {
        TUILogin.init(ApplicationProvider.getApplicationContext(), 1400000000, new V2TIMSDKConfig(), null);
    }

    private static V2TIMMessage custom(String json, boolean self) {
        V2TIMMessage message = V2TIMMessage.custom(json.getBytes(StandardCharsets.UTF_8));
        message.setSelf(self);
        return message;
    }

    @Test
    public void aRecallNoticeShowsTheSendersOrTheReceiversText() {
        String json = "{\"businessID\":\"recall_msg\",\"fromUserShowMsg\":\"你撤回了一条消息\",\"toUserShowMsg\":\"对方撤回了一条消息\"}";
        CustomRecallMsgMessageBean mine = new CustomRecallMsgMessageBean();
        // The same JSON is processed twice, once as sent by the current user and once as received,
        // so the two beans differ only in the self flag.
        mine.onProcessMessage(custom(json, true));
        CustomRecallMsgMessageBean theirs = new CustomRecallMsgMessageBean();
        theirs.onProcessMessage(custom(json, false));

        assertEquals("你撤回了一条消息", mine.onGetDisplayString());
        assertEquals("对方撤回了一条消息", theirs.onGetDisplayString());
    }

    @Test
    public void aPayloadThatIsNotJsonShowsTheUnsupportedText() {
        CustomCallNoticeMessageBean notice = new CustomCallNoticeMessageBean();
        notice.onProcessMessage(custom("not json", false));

        assertEquals(UNSUPPORTED, notice.onGetDisplayString());
    }

    @Test
    public void aCallNoticeShowsItsText() {
        CustomCallNoticeMessageBean notice = new CustomCallNoticeMessageBean();
        notice.onProcessMessage(custom("{\"businessID\":\"callNotice101\",\"text\":\"通话已结束\"}", false));

        assertEquals("通话已结束", notice.onGetDisplayString());
    }

    @Test
    public void aTestReportCardReadsItsTitleAndAddressFromTheTextObject() {
        ServiceTestReportMessageBean report = new ServiceTestReportMessageBean();
        report.onProcessMessage(custom("{\"text\":{\"showTitle\":\"焦虑自评报告\",\"repotrUrl\":\"http://127.0.0.1/report/7\"}}", false));
        ServiceTestReportMessageBean broken = new ServiceTestReportMessageBean();
        // Here showTitle sits at the top level instead of inside a text object, so the bean falls
        // back to the unsupported text and an empty report address.
        broken.onProcessMessage(custom("{\"showTitle\":\"no text object\"}", false));

        assertEquals("焦虑自评报告", report.onGetDisplayString());
        assertEquals("http://127.0.0.1/report/7", report.getReportUrl());
        assertEquals(UNSUPPORTED, broken.onGetDisplayString());
        assertEquals("", broken.getReportUrl());
    }
}
