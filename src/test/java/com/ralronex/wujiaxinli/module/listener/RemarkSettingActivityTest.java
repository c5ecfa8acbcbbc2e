/*
 * Drives the remark screen against a local test server, signed in as the first seeded user. It
 * opens the screen for user id 1 with a nickname and checks the field's starting text, then edits
 * the field, saves, and watches the shared remark event. setUp starts the server and signs in
 * before each test, and tearDown stops it after, so every test starts from a fresh server.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A listener's remark for one of their users (/wujia/mine/remarksetting), saved as the user's alias name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemarkSettingActivityTest {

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

    @Test
    public void savesTheRemarkAndTellsTheChatScreens() throws Exception {
        // The route carries the user's id and nickname; with no saved remark for user 1, the
        // nickname is what the field is expected to start with.
        RemarkSettingActivity activity = WujiaServerHost.open(app, ARouter.getInstance().build("/wujia/mine/remarksetting")
                .withInt("id", 1).withString("nickName", "学员一"), RemarkSettingActivity.class);
        // without a remark the field starts with the nickname
        assertEquals("学员一", activity.remarkEditText.getText().toString());

        List<String> posted = new ArrayList<>();
        Observer<String> recorder = posted::add;
        // observeForever needs no lifecycle owner, so the recorder stays subscribed to the shared
        // EventModel singleton until the finally block removes it; otherwise later tests would
        // keep feeding this list.
        EventModel.getInstance().setUserRemarkSuccess.observeForever(recorder);
        try {
            // The field is reported as focused before its text changes, in the same order as a
            // user tapping into it and then typing.
            activity.onEditFocusChanged(activity.remarkEditText, true);
            activity.remarkEditText.setText("小一");
            activity.saveButton.performClick();
            WujiaServerHost.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            // Exactly one event carrying the new remark is expected; a second post, or a post of
            // the old nickname, fails this equality.
            assertEquals(List.of("小一"), posted);
        } finally {
            EventModel.getInstance().setUserRemarkSuccess.removeObserver(recorder);
        }
    }
}
