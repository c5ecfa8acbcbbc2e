/*
 * Tests enter live-show rooms through LiveShowRoomHost and then check what the room screen does:
 * its chat after loading, the panels its buttons open, chat sending, applying to speak, the error
 * page with retry, and the like animation. LiveShowCallbackListener.INSTANCE is shared, so it is
 * cleared after each test. Most actions post their work, so tests drain the main looper before
 * asserting. The heart test instead advances looper time, so that an animation can end.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel;
import com.baijiayun.liveshow.ui.card.LiveShowCardPicturePreviewDialog;
import com.baijiayun.liveshow.ui.card.LiveShowCardWebViewPreviewDialog;
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment;
import com.baijiayun.liveshow.ui.user.LiveShowUserFragment;
import com.baijiayun.liveshow.ui.chat.LiveShowChatFragment;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.liveshow.ui.chat.LiveShowMessageSendFragment;
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment;
import com.baijiayun.liveshow.ui.toolbox.speak.StudentSpeakMenuDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The live-show room: entering by signature opens the room screen, which loads the room and then
 * shows its chat; a message typed in the send dialog appears in the chat list; the room's buttons
 * open its panels.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowRoomTest {

    @After
    public void tearDown() {
        // Clears the shared listener, so that callbacks kept from this test's room cannot reach
        // the next test.
        LiveShowCallbackListener.INSTANCE.clear();
    }


    @Test
    public void enteringARoomShowsTheRoomScreenWithItsChat() {
        // enterRoom() with no argument enters as a student, and the helper has already drained the
        // looper, so loading has finished.
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        assertNull(activity.getLoadingFragment());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.chatContainer) instanceof LiveShowChatFragment);
        assertEquals("Li Lei", activity.getRouterViewModel().liveRoom.getCurrentUser().getName());
    }

    @Test
    public void eachButtonOfATeachersRoomOpensItsPanel() {
        // User type 1 enters as a teacher, whose room shows the user, menu and start-class buttons
        // used below.
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        FragmentManager fragments = activity.getSupportFragmentManager();
        activity.mBinding.featureContainer.callManageIc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentByTag("users") instanceof LiveShowUserFragment);
        activity.mBinding.featureContainer.menuIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentByTag("setting") instanceof LiveShowSettingDialogFragment);

        // Starting class is checked in two places: the room itself and the router view model's
        // live value.
        activity.mBinding.btnStartClass.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getRouterViewModel().liveRoom.isClassStarted());
        assertEquals(Boolean.TRUE, activity.getRouterViewModel().isClassStarted().getValue());

        // a link card's preview opens its web preview
        LPLiveCardModel card = new LPLiveCardModel();
        card.name = "Spring course";
        card.link = "http://127.0.0.1/course";
        // Type "1" is a link card, so the preview's action opens the web preview under the tag
        // "cardWebView".
        card.type = "1";
        LiveShowCardPicturePreviewDialog.Companion.newInstance(card).show(fragments, "card");
        shadowOf(Looper.getMainLooper()).idle();
        fragments.findFragmentByTag("card").requireView().findViewById(R.id.card_action_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentByTag("cardWebView") instanceof LiveShowCardWebViewPreviewDialog);
    }

    @Test
    public void aRoomWithoutSignIsNotEntered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = 1001;
        LiveShowSDKWithUI.enterRoom(host, model);
        // An entry model with no sign starts no activity, so there is no next started intent.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void sendingAChatMessageShowsItInTheList() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        // The open-chat row shows the send dialog under the tag "messageSend".
        activity.mBinding.featureContainer.openChatRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveShowMessageSendFragment send =
                (LiveShowMessageSendFragment) activity.getSupportFragmentManager().findFragmentByTag("messageSend");
        TextView input = send.requireView().findViewById(R.id.etMsgSend);
        input.setText("hello everyone");
        send.requireView().findViewById(R.id.tvSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring with zero specs, which means unspecified, and laying out at 480 by 800 makes
        // the list create its first row so it can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView content = list.getChildAt(0).findViewById(R.id.tvChatContent);
        // The user's own message is shown with the prefix "我 " before its text.
        assertEquals("我 hello everyone", content.getText().toString());
    }

    @Test
    public void aStudentAsksToSpeakWithVideoFromTheSpeakMenu() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        // The speak button opens the speak menu, and choosing video sets the speak status to 1,
        // starts the recorder publishing and closes the menu.
        activity.mBinding.featureContainer.speakApplyIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StudentSpeakMenuDialogFragment menu =
                (StudentSpeakMenuDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("speakMenu");
        menu.requireView().findViewById(R.id.speak_menu_video_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(1), activity.getRouterViewModel().getSpeakStatus().getValue());
        assertTrue(activity.getRouterViewModel().liveRoom.getRecorder().isPublishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("speakMenu"));
    }



    @Test
    public void aFailedEntryShowsTheErrorPageAndRetryEntersAgain() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        // A launch error replaces the screen with the error page, which shows the error's message;
        // retry removes the page and brings the chat back.
        activity.handleLaunchError(new LPError(-2, "room server failed"));
        LiveShowErrorFragment error = (LiveShowErrorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_live_room_pad_room_error_container);
        assertEquals("room server failed", error.mBinding.fragmentErrorReason.getText().toString());
        error.mBinding.fragmentErrorRetry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_error_container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.chatContainer) instanceof LiveShowChatFragment);
    }

    @Test
    public void aLikeSendsAHeartUpThatGoesWhenItsFlightEnds() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        android.view.ViewGroup hearts = activity.mBinding.featureContainer.heartLayout;

        // The click adds one heart view at once, without any idle.
        activity.mBinding.featureContainer.likeMenuIv.performClick();
        assertEquals(1, hearts.getChildCount());
        // Advancing the looper clock by 3 seconds lets the heart's flight finish, and the heart is
        // then removed from the layout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(0, hearts.getChildCount());
    }
}
