/*
 * Two tests share a server rule with routing. The first builds the notices screen with
 * notifications on and checks the row order and unread dots, and that no permission dialog
 * appears. It opens the first row, then builds the exam-news screen to see it list its own single
 * item. The second turns app notifications off in the shadow NotificationManager, confirms the
 * dialog that follows and follows the routed intent to the push setting. There it checks the
 * switch before and after notifications are turned back on across a pause and resume.
 */
package com.weldemex.kuozhi.cuour.module.notice;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.SetMsgPushActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The notices (/weldemex/mine_notice) and exam news (/weldemex/mine_exam_news): each lists its own
 * kind as the server lists them (newest first), with a dot on the unread ones; opening a row marks it read. With the app's
 * notifications off, the list asks to turn them on and leads to the push setting
 * (/weldemex/mine_set/msg_push), whose switch mirrors the system and opens its settings.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MessageListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * Instance field initialisers run in textual order, so this must follow server or it would
     * read a null server.
     */
    private final Application app = server.app;

    /**
     * Returns the title of the row at that child index, which is the on-screen order of the
     * laid-out rows.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theNoticesShowNewestFirstAndOpeningOneMarksItRead() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The rows arrive after the notice request is answered, so the count is awaited first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("直播课调整通知", title(list, 0));
        assertEquals("寒假课表已发布", title(list, 1));
        // The first notice is unread and shows its dot.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.unread_point_notice).getVisibility());
        // The read notice's dot may be hidden or gone, so the check is only that it is not
        // VISIBLE.
        assertFalse(list.getChildAt(1).findViewById(R.id.unread_point_notice).getVisibility() == View.VISIBLE);
        // Notifications are on by default here, so no permission dialog is shown.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SureTitleDialog.class.getSimpleName()));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click marks the notice read in the activity's own messageList, setting readStatus to
        // 1.
        assertEquals(1, activity.messageList.get(0).getReadStatus());

        // The exam-news screen fetches its own kind from the same rule and lists one item.
        ExamNewsActivity exams = Robolectric.buildActivity(ExamNewsActivity.class).setup().get();
        RecyclerView examList = exams.findViewById(R.id.recycler_view);
        waitFor(() -> examList.getChildCount() == 1);
        assertEquals("考试报名开始", title(examList, 0));
    }

    @Test
    public void withNotificationsOffTheListLeadsToThePushSetting() throws Exception {
        // This has to be set before the activity is built, because the dialog awaited next comes
        // from a check made as the screen starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SureTitleDialog.class.getSimpleName()) != null);
        SureTitleDialog ask = (SureTitleDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SureTitleDialog.class.getSimpleName());
        // Confirming the dialog routes to the push setting, which Robolectric records as the next
        // started activity.
        ask.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetMsgPushActivity.class.getName(), next.getComponent().getClassName());

        SetMsgPushActivity push = Robolectric.buildActivity(SetMsgPushActivity.class, next).setup().get();
        // The switch starts unchecked because notifications are off.
        assertFalse(((SwitchCompat) push.findViewById(R.id.switch_push)).isChecked());
        push.findViewById(R.id.ll_push).performClick();
        // Tapping the row opens the system's app notification settings instead of toggling the
        // switch directly.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // The switch is refreshed on resume, so cycling pause and resume after enabling
        // notifications turns it checked.
        push.onPause();
        push.onResume();
        assertTrue(((SwitchCompat) push.findViewById(R.id.switch_push)).isChecked());
    }
}
