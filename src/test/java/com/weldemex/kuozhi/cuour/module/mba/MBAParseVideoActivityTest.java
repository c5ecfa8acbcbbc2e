package com.weldemex.kuozhi.cuour.module.mba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.zxing.video.VideoParsePlayerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import bus.MessageBus;
import event.EventMessage;

/**
 * The MBA pre-study's explanation video (/weldemex/classroom/parsevideo/mba), as the pre-study page
 * opens it: a video given by id is fetched from the server and played; once most of it was watched
 * the plan is offered, and asking for it opens the plan page with the class and the user's token.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MBAParseVideoActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void aVideoGivenByIdPlaysAndWatchingMostOfItOffersThePlan() throws Exception {
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}");
        ARouter.getInstance().build("/weldemex/classroom/parsevideo/mba").withString("video_id", "2")
                .withString("classRoomId", "5").withString("type", "1").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        MBAParseVideoActivity activity = Robolectric.buildActivity(MBAParseVideoActivity.class,
                shadowOf(server.app).getNextStartedActivity()).setup().get();
        KuozhiServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_video_container) != null);
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.fl_video_container);
        assertTrue(player instanceof VideoParsePlayerFragment);
        assertTrue(player.getArguments().toString().contains("mba-2.mp4"));

        // what the player reports when the video ends: 70 of 100 seconds watched
        HashMap<String, String> watched = new HashMap<>();
        watched.put("lastPlayPosition", "70");
        watched.put("stayTime", "70");
        watched.put("videoTotal", "100");
        MessageBus.getInstance().post(new EventMessage<>(watched, 69));
        shadowOf(Looper.getMainLooper()).idle();
        View plan = activity.findViewById(R.id.tv_obtain_plan);
        assertEquals(View.VISIBLE, plan.getVisibility());

        plan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(server.app).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("getPlan.html?classroomId=5&token=token-user-1"));
        assertTrue(activity.isFinishing());
    }
}
