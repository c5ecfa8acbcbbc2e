/*
 * Opens PhotoSelectActivityV33 the way the chat input does. ChatInputFragment is shown in a
 * Robolectric host activity with a recording presenter, its picture button is clicked, and the
 * captured intent is used to start the picker. The picker makes an ACTION_PICK_IMAGES request,
 * which each test answers through the shadow's receiveResult, once with a file URI and once
 * cancelled. The picked path must reach the presenter's sendPicture; on cancel a toast must show
 * and nothing be sent. In both cases the picker finishes.
 */
package com.baijiahulian.common.cropperv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.live.chat.input.ChatInputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chatinput.ChatInputPresenter;
import expression.ExpressionModel;

/**
 * The chat input's picture button opens the album picker, which asks the system photo picker and
 * hands the picked file back to the chat, or tells it that nothing was picked.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class PhotoSelectActivityV33Test {

    /**
     * Holds every path the presenter is asked to send, in order. JUnit makes a new instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> sentPictures = new ArrayList<>();

    private PhotoSelectActivityV33 openPickerFromChatInput() {
        ChatInputFragment fragment = ChatInputFragment.newInstance();
        // The presenter answers true to canSendPicture and records sendPicture paths. The other
        // members return empty values.
        fragment.setPresenter(new ChatInputPresenter() {
            @Override public void sendMessage(String message) { }
            @Override public void sendPicture(String path) { sentPictures.add(path); }
            @Override public boolean canSendPicture() { return true; }
            @Override public int getDefaultPanel() { return 0; }
            @Override public List<ExpressionModel> getExpressions() { return Collections.emptyList(); }
        });
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme is set on the host before the fragment is shown, since AppCompat
        // widgets need one.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        fragment.show(host.getSupportFragmentManager(), "input");
        // Idling runs the pending fragment transaction, so the binding exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.binding.chatInputBar.sendPic.performClick();

        // The intent the click started is reused to launch the picker, so any extras the fragment
        // put in it carry over.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoSelectActivityV33.class.getName(), started.getComponent().getClassName());
        // setup takes the picker through create, start and resume, after which its pick request is
        // already waiting.
        return Robolectric.buildActivity(PhotoSelectActivityV33.class, started).setup().get();
    }

    @Test
    public void pickedPictureIsSentToTheChat() throws Exception {
        PhotoSelectActivityV33 picker = openPickerFromChatInput();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, picker.getRequestedOrientation());
        // The request is taken before receiveResult, which needs the same intent to match the
        // answer to it.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.getAction());

        // A real temporary file is created so the URI points at an existing path. Its absolute
        // path is what the chat must receive.
        File picture = File.createTempFile("picked", ".png");
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // A singleton list means exactly one send, with that path.
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), sentPictures);
        assertTrue(picker.isFinishing());
        // After the result is handled, the callback held by ImageCropProxy is cleared to null.
        assertNull(ImageCropProxy.getCallback());
    }

    @Test
    public void cancelledPickTellsTheChatNothingWasPicked() {
        PhotoSelectActivityV33 picker = openPickerFromChatInput();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();

        // A cancelled pick carries no data intent.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The looper is idled before the toast check so that posted work has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sentPictures.isEmpty());
        // The expected text is read from the picker's own string resource, so the check holds in
        // any locale.
        assertEquals(picker.getString(R.string.common_crop_photo_list_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
