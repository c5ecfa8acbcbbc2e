package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The call page of a practice partner or supervisor (/wujia/listener/linking): who they are and whether they can be called now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerIntroductionLinkingActivityTest {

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
    public void aCounsellorOnACallCannotBeCalled() throws Exception {
        ListenerIntroductionLinkingActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/listener/linking").withInt("teacherId", 1),
                ListenerIntroductionLinkingActivity.class);
        WujiaServerHost.waitFor(() -> activity.teacherInfo != null);
        assertEquals("userNickname 1", activity.nickNameText.getText().toString());
        // seed counsellor 1: a practice partner (type 1) who is on a call (status 1)
        assertEquals("学员正在通话中！", activity.talkStatusText.getText().toString());
        assertEquals("15分钟", activity.talkMinutesText.getText().toString());
        assertFalse(activity.talkStatusImage.isEnabled());
    }
}
