/*
 * Places a RecyclerView with FloatChatMessageAdapter in a host activity. The adapter is backed by
 * a LiveRoom for user "amy" and an IRouter that returns one PublishSubject for every EventKey.
 * Four messages are sent through the room's chat view model, after which the list must hold the
 * last three, with "two" first. A click on a row must emit true on the shared subject. The looper
 * clock is then moved to one ms before, and then exactly to, five seconds after sending, to see
 * the rows stay and then leave.
 */
package com.baijiayun.groupclassui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The group class's floating chat: the last three messages, each for five seconds; a tap opens the chat. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class FloatChatMessageAdapterTest {

    private final LiveRoom room = new LiveRoom(1, new LPUserModel("1", "1", "amy", LPConstants.LPUserType.Student, null), (LPRoomStatusListener) null);
    /**
     * Every EventKey maps to this one subject, so whatever the adapter emits on any key lands in
     * opened.
     */
    private final PublishSubject<Object> displayChat = PublishSubject.create();

    private final IRouter router = new IRouter() {
        @NotNull
        @Override
        public LiveRoom getLiveRoom() { return room; }

        @NotNull
        @Override
        public Subject<Object> getSubjectByKey(@NotNull EventKey key) { return displayChat; }

        // Each EventCode call returns a fresh subject, so emissions on it are not seen by the
        // test.
        @NotNull
        @Override
        public PublishSubject<Object> getPublishSubjectByKey(@NotNull EventCode key) { return PublishSubject.create(); }
    };

    /**
     * Measures and lays out the list at a fixed 600 by 600 px so that view holders are created.
     * Without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
    }

    @Test
    public void theLastThreeMessagesFloatForFiveSecondsAndATapOpensTheChat() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new FloatChatMessageAdapter(host, router));
        List<Object> opened = new ArrayList<>();
        displayChat.subscribe(opened::add);

        // Four messages against a three-row limit: "one" is dropped, leaving "two", "three" and
        // "four".
        for (String text : new String[]{"one", "two", "three", "four"}) room.getChatVM().sendMessage(text);
        shadowOf(Looper.getMainLooper()).idle();
        // The clock is read right after idling and serves as the reference point for the
        // five-second checks below.
        long sent = SystemClock.uptimeMillis();
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.float_chat_content_tv);
        // Row text is the sender's name, a colon and a space, then the message.
        assertEquals("amy: two", first.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click emits true once, synchronously, with no idling needed.
        assertEquals(List.of(true), opened);

        // sent + 4999 minus the current time moves the clock to 4999 ms after sending. For
        // example, if layout took 0 ms, this idles 4999 ms, and the rows are still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sent + 4999 - SystemClock.uptimeMillis()));
        assertEquals(3, list.getAdapter().getItemCount());
        // One more ms reaches 5000 ms, and all three rows leave together, since they were sent at
        // the same uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
