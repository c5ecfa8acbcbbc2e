/*
 * Builds each custom chat row the way the chat list does. row inflates the shared message frame
 * layout. message wraps a JSON payload in a V2TIMMessage with a sender and self flag and passes it
 * through the bean. A holder built on the row then lays the bean out. Taps are checked through
 * Posted, which is registered on the app's MessageBus before each test and records every
 * EventMessage in order, so a test's first tap is events.get(0). Teardown unregisters it and
 * resets the static counsellor id and first-order flag in TUIChatCacheUtils, because the coupon
 * test changes them and later tests would otherwise inherit the changes.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomCallNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEvaluateLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFirstOrderFreeCouponMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRecallMsgMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceCommentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceTestReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import bus.MessageBus;
import event.EventMessage;

/**
 * The chat's custom message rows: each shows its message and posts the chat screen's event for
 * its taps on the app's message bus.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class CustomMessageRowsTest {
    /**
     * Subscriber for MessageBus; EventBus only finds public methods annotated with Subscribe, and
     * events keeps each posted EventMessage in arrival order.
     */
    public static class Posted {
        final List<EventMessage<?>> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            events.add(event);
        }
    }

    private final Posted posted = new Posted();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        TUILogin.init(context, 1400000000, new V2TIMSDKConfig(), null);
        MessageBus.getInstance().register(posted);
    }

    @After
    public void tearDown() {
        MessageBus.getInstance().unregister(posted);
        TUIChatCacheUtils.currentTalkTeacherId = "";
        TUIChatCacheUtils.isFirstOrder = false;
    }

    private View row() {
        // Passing a FrameLayout parent with attachToRoot false gives the row the parent's layout
        // params without adding it to any view.
        return LayoutInflater.from(context).inflate(R.layout.tui_message_item_frame, new FrameLayout(context), false);
    }

    private static <T extends TUIMessageBean> T message(T bean, String json, boolean self, String sender) {
        V2TIMMessage message = V2TIMMessage.custom(json.getBytes(StandardCharsets.UTF_8));
        message.setSelf(self);
        message.setSender(sender);
        // The message is both stored on the bean and parsed by onProcessMessage, so the bean holds
        // the raw message as well as the fields read from its JSON.
        bean.setV2TIMMessage(message);
        bean.onProcessMessage(message);
        return bean;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void testReportRowOpensTheReport() {
        View row = row();
        CustomTestReportMessageHolder holder = new CustomTestReportMessageHolder(row);
        holder.layoutViews(message(new ServiceTestReportMessageBean(),
                "{\"text\":{\"showTitle\":\"焦虑自评报告\",\"repotrUrl\":\"https://example.org/r/1\"}}", false, "t1"), 0);

        assertEquals("焦虑自评报告", text(row, R.id.testReportTitle));
        // The tap goes to the content frame rather than the title; the posted event carries code
        // 10123 and the report address read from the text object.
        row.findViewById(R.id.tui_msg_content_frame).performClick();
        assertEquals(10123, posted.events.get(0).getCode());
        assertEquals("https://example.org/r/1", posted.events.get(0).getData());
    }

    @Test
    public void evaluateLinkIsColouredBySideAndOpensItsOrder() {
        View mine = row();
        CustomEvaluateLinkMessageBean link = message(new CustomEvaluateLinkMessageBean(),
                "{\"text\":\"去评价本次咨询\",\"orderId\":\"88\"}", true, "me");
        new CustomEvaluateLinkMessageHolder(mine).layoutViews(link, 0);
        View theirs = row();
        new CustomEvaluateLinkMessageHolder(theirs).layoutViews(message(new CustomEvaluateLinkMessageBean(),
                "{\"text\":\"去评价本次咨询\",\"orderId\":\"88\"}", false, "t1"), 0);

        assertEquals("去评价本次咨询", text(mine, R.id.link_tv));
        // The two rows differ only in the self flag and sender, so differing colours show that the
        // text colour follows the side.
        assertNotEquals(((TextView) mine.findViewById(R.id.link_tv)).getCurrentTextColor(),
                ((TextView) theirs.findViewById(R.id.link_tv)).getCurrentTextColor());
        mine.findViewById(R.id.tui_msg_content_frame).performClick();
        assertEquals(10038, posted.events.get(0).getCode());
        // assertSame checks that the event carries this exact bean instance, and the order id is
        // then read from that same bean.
        assertSame(link, posted.events.get(0).getData());
        assertEquals("88", link.getOrderId());
    }

    @Test
    public void couponIsUsableOnlyFromTheCurrentCounsellorOnAFirstOrder() {
        // Sets the static chat state that the coupon holder reads: counsellor T1 and a first
        // order. The two coupons differ only in sender, t1 against t2, and only the t1 coupon gets
        // the usable label.
        TUIChatCacheUtils.currentTalkTeacherId = "T1";
        TUIChatCacheUtils.isFirstOrder = true;
        String json = "{\"title\":\"首单免费\",\"text\":\"0元\",\"text1\":\"咨询一次\"}";
        View fromCounsellor = row();
        CustomFirstOrderFreeCouponMessageBean coupon = message(new CustomFirstOrderFreeCouponMessageBean(), json, false, "t1");
        new CustomFirstOrderFreeCouponMessageHolder(fromCounsellor).layoutViews(coupon, 0);
        View fromOther = row();
        new CustomFirstOrderFreeCouponMessageHolder(fromOther).layoutViews(message(new CustomFirstOrderFreeCouponMessageBean(), json, false, "t2"), 0);

        assertEquals("首单免费", text(fromCounsellor, R.id.tv_title));
        assertEquals("使用", text(fromCounsellor, R.id.tv_bottom));
        assertEquals("已使用", text(fromOther, R.id.tv_bottom));
        fromCounsellor.findViewById(R.id.tui_msg_content_frame).performClick();
        assertEquals(10040, posted.events.get(0).getCode());
        assertSame(coupon, posted.events.get(0).getData());
    }

    @Test
    public void commentCardRatesAnOpenOrderAndOffersFollowUpsOnceMatched() {
        View open = row();
        new CommentMessageHolder(open).layoutViews(message(new ServiceCommentMessageBean(),
                "{\"mainHead\":\"请评价本次服务\",\"subHead\":\"\",\"isEvaluate\":\"0\",\"orderId\":\"55\"}", false, "t1"), 0);
        View done = row();
        new CommentMessageHolder(done).layoutViews(message(new ServiceCommentMessageBean(),
                "{\"mainHead\":\"已评价\",\"subHead\":\"感谢评价\",\"isEvaluate\":\"1\",\"result\":\"2\",\"orderId\":\"56\"}", false, "t1"), 0);

        assertEquals(View.VISIBLE, open.findViewById(R.id.iv_satisfied).getVisibility());
        open.findViewById(R.id.iv_very_satisfied).performClick();
        assertEquals(10102, posted.events.get(0).getCode());
        assertEquals("55", posted.events.get(0).getData());

        assertEquals(View.GONE, done.findViewById(R.id.iv_satisfied).getVisibility());
        assertEquals("感谢评价", text(done, R.id.tv_desc));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_buy_package).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_change_listener).getVisibility());
        done.findViewById(R.id.tv_order_again).performClick();
        // The open row's rating tap was posted first, so the order-again tap from the rated row is
        // the second event.
        assertEquals(10103, posted.events.get(1).getCode());
        assertEquals("56", posted.events.get(1).getData());
    }

    @Test
    public void aRecycledCommentRowShowsOnlyTheNewMessage() {
        View row = row();
        CommentMessageHolder holder = new CommentMessageHolder(row);
        holder.layoutViews(message(new ServiceCommentMessageBean(),
                "{\"mainHead\":\"已评价\",\"subHead\":\"感谢评价\",\"isEvaluate\":\"1\",\"result\":\"2\",\"orderId\":\"56\"}", false, "t1"), 0);
        // Binding a second message to the same holder mimics recycling, so the holder must reset
        // each view the earlier rated message changed, not only the views the new message needs.
        holder.layoutViews(message(new ServiceCommentMessageBean(),
                "{\"mainHead\":\"请评价本次服务\",\"subHead\":\"请为本次咨询打分\",\"isEvaluate\":\"0\",\"orderId\":\"57\"}", false, "t1"), 1);

        assertEquals(View.GONE, row.findViewById(R.id.tv_order_again).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_buy_package).getVisibility());
        assertEquals("请为本次咨询打分", text(row, R.id.tv_desc));
    }

    @Test
    public void recallNoticeMarksTheSendersSide() {
        View row = row();
        new CustomRecallMsgMessageHolder(row).layoutViews(message(new CustomRecallMsgMessageBean(),
                "{\"fromUserShowMsg\":\"你撤回了一条消息\",\"toUserShowMsg\":\"对方撤回了一条消息\"}", true, "me"), 0);

        assertEquals("你撤回了一条消息", text(row, R.id.custom_text_tv));
        // For a message sent by the current user, the left warning icon shows and the right one is
        // gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.warning_left_iv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.warning_right_iv).getVisibility());
    }

    @Test
    public void callNoticeTellsTheCallerNobodyAnswered() {
        View mine = row();
        new CustomCallNoticeMessageHolder(mine).layoutViews(message(new CustomCallNoticeMessageBean(), "{\"text\":\"call\"}", true, "me"), 0);
        View theirs = row();
        new CustomCallNoticeMessageHolder(theirs).layoutViews(message(new CustomCallNoticeMessageBean(), "{\"text\":\"call\"}", false, "t1"), 0);

        // The same payload gives a different fixed text for the caller's row and the receiver's
        // row, and neither row shows the payload's text field.
        assertEquals("对方无应答", text(mine, R.id.link_tv));
        assertEquals("未接通", text(theirs, R.id.link_tv));
    }
}
