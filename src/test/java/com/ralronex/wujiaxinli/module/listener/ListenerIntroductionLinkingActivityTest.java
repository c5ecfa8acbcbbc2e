package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCallerService;
import com.weldemex.kuozhi.KuozhiServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import valrelin.TrtcCallHelper;

/** The call page of a practice partner or supervisor (/wujia/listener/linking): who they are and whether they can be called now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerIntroductionLinkingActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private final Application app = server.app;

    @After
    public void tearDown() {
        TrtcCallHelper.logoutIm();
    }

    private ListenerIntroductionLinkingActivity openCounsellor(int teacherId) throws Exception {
        ListenerIntroductionLinkingActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/listener/linking").withInt("teacherId", teacherId),
                ListenerIntroductionLinkingActivity.class);
        WujiaServerHost.waitFor(() -> activity.teacherInfo != null);
        return activity;
    }

    @Test
    public void aCounsellorOnACallCannotBeCalled() throws Exception {
        WujiaServerHost.signInUserOne(app);
        ListenerIntroductionLinkingActivity activity = openCounsellor(4);
        assertEquals("userNickname 1", activity.nickNameText.getText().toString());
        // its age from the seed's birth year 1990
        assertEquals("女  " + (Calendar.getInstance().get(Calendar.YEAR) - 1990) + "  userAddress 1  (研究生)  (已婚已育)",
                activity.sexInfoText.getText().toString());
        // seed counsellor 4: a practice partner (type 1) who is on a call (status 1)
        assertEquals("学员正在通话中！", activity.talkStatusText.getText().toString());
        assertEquals("15分钟", activity.talkMinutesText.getText().toString());
        assertFalse(activity.talkStatusImage.isEnabled());
    }

    @Test
    public void theCallButtonStartsTheCallOfTheCounsellorsOrder() throws Exception {
        // counsellor 2, with whom user 1's order 2 is in service, is free now
        server.reseed(data -> data.getAsJsonArray("teacherInfo").get(1).getAsJsonObject().addProperty("teacherStatus", 0));
        WujiaServerHost.signInUserOneWithIm(app);
        ListenerIntroductionLinkingActivity activity = openCounsellor(2);

        activity.talkStatusImage.performClick();

        // a practice partner (user type 1) calls through the listener caller service, for the order
        Intent call = shadowOf(app).getNextStartedService();
        assertEquals(ListenerCallerService.class.getName(), call.getComponent().getClassName());
        assertEquals("2", call.getStringExtra("orderIdStr"));
    }
}
