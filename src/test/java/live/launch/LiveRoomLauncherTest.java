/*
 * Robolectric tests of LiveRoomLauncher's static entry points. The launcher starts screens from a
 * plain host Activity. The test takes the started Intent from the host's shadow and, for a live
 * show, builds LiveShowActivity from that Intent so that it gets the same extras. Shared state is
 * reset after each test: the callback listener, the exit listener and the RxJava error handler.
 * Checks that depend on the network poll with the local waitFor.
 */
package live.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.chat.LiveShowMessageSendFragment;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.liveshow.shop.ProductSettingFragment;
import com.weldemex.live.PlaybackActivity;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model3.LessonParam;
import app.model3.LiveProvider;
import app.model3.RoomParam;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The live-room entry points: a playback room opens the playback screen with its params, a live
 * show's chat goes through the content check, its shop button opens the shop the app hands over, leaving a just-ended lesson shows the leave dialog,
 * and init sends stray Rx errors to the error log.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveRoomLauncherTest {

    /**
     * Starts a replacement server for each test, which serves the chat content check and the room
     * data.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Every test uses this RoomParam, and the playback test checks that it comes back unchanged
     * from the intent extra.
     */
    private final RoomParam room = new RoomParam(LiveProvider.BJY, 1001L, "signed-by-server", "42", "Li Lei", null, 0, 0);

    /**
     * These are shared singletons; init() and the live-show screen set them, so each test clears
     * them so the next one starts clean.
     */
    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
        CallbackManager.getInstance().setExitListener(null);
        RxJavaPlugins.reset();
    }

    /**
     * The lesson starts one hour before endTimestamp; for example, an endTimestamp of now means it
     * began 3,600,000 ms ago. liveType and parentType come from the caller, and every other field
     * is fixed.
     */
    private static LessonParam lesson(int liveType, long endTimestamp, String parentType) {
        return new LessonParam(7, 8, 9, "Lesson nine", 0, endTimestamp - 3_600_000L, endTimestamp,
                liveType, parentType, false, true, false, 0L, 0L);
    }

    private LiveShowActivity enterLiveShow(LessonParam lessonParam) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.enterLiveRoom(host, room, lessonParam);
        // The type of the started screen is checked first, so that a wrong route fails here and
        // not on a cast or a missing view later.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), started.getComponent().getClassName());
        LiveShowActivity activity = Robolectric.buildActivity(LiveShowActivity.class, started).setup().get();
        // Runs the work that the screen posts during its start-up before the test touches its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 100 times with 50 ms between tries, about five seconds in all; on timeout it
     * returns quietly and the caller's assertion reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The sleep gives background threads time to reply, and idling then delivers whatever
            // they posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPlaybackRoomOpensThePlaybackScreenWithBothParams() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The lesson's end time is now, so the lesson has only just ended.
        LessonParam lessonParam = lesson(4, System.currentTimeMillis(), "1");

        LiveRoomLauncher.enterPlaybackRoom(host, room, lessonParam);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        // The extras are compared with equals under the two keys the launcher writes.
        assertEquals(room, started.getSerializableExtra("arg_room_enter_param"));
        assertEquals(lessonParam, started.getSerializableExtra("arg_lesson_param"));
    }

    @Test
    public void aLiveShowMessageWithABlockedWordIsNotSentAndAPlainOneIs() throws Exception {
        // The lesson ends an hour from now, so it is still live.
        LiveShowActivity activity = enterLiveShow(lesson(4, System.currentTimeMillis() + 3_600_000L, "1"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        send(activity, "这里有违禁词");
        waitFor(() -> "包含敏感词未发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("包含敏感词未发送成功", ShadowToast.getTextOfLatestToast());
        // The blocked message never reached the chat list.
        assertEquals(0, list.getAdapter().getItemCount());

        send(activity, "hello everyone");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void send(LiveShowActivity activity, String text) {
        // The chat button opens the send fragment, which the helper then finds by its
        // "messageSend" tag.
        activity.mBinding.featureContainer.openChatRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveShowMessageSendFragment send =
                (LiveShowMessageSendFragment) activity.getSupportFragmentManager().findFragmentByTag("messageSend");
        TextView input = send.requireView().findViewById(R.id.etMsgSend);
        input.setText(text);
        send.requireView().findViewById(R.id.tvSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLiveShowRoomsShopButtonOpensTheShopTheAppHandedOver() {
        LiveShowActivity activity = enterLiveShow(lesson(4, System.currentTimeMillis() + 3_600_000L, "1"));
        activity.mBinding.featureContainer.shopMenuIv.performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.shopContainer) instanceof ProductSettingFragment);
    }

    @Test
    public void leavingALessonThatEndedTwentyMinutesAgoShowsTheLeaveDialogAndExitsOnClose() {
        // The lesson ended 20 minutes ago; back is expected to show a dialog instead of finishing
        // at once.
        LiveShowActivity activity = enterLiveShow(lesson(4, System.currentTimeMillis() - 20 * 60_000L, "1"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // While the dialog is showing, the activity has not started to finish.
        assertFalse(activity.isFinishing());
        // The confirm button comes from the weldemex live module's resources, not from the
        // live-show UI ones.
        dialog.findViewById(com.weldemex.live.R.id.leave_room_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStrayRxErrorGoesToTheErrorLog() {
        // init installs the global RxJava error handler that the assertions below depend on.
        LiveRoomLauncher.init(app, false);
        // The log is a singleton that may already hold entries, so the count is taken first and
        // only the growth is checked.
        int before = AliYunLogHelper.getInstance().errorLogs.size();

        RxJavaPlugins.onError(new IllegalStateException("lost"));

        assertEquals(before + 1, AliYunLogHelper.getInstance().errorLogs.size());
        // The new entry is the one at index before, which means it was appended, and it carries
        // the handler's fixed prefix.
        assertTrue(AliYunLogHelper.getInstance().errorLogs.get(before).startsWith("RxJava全局异常捕获："));
    }
}
