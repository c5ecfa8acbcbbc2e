/*
 * Tests show the live show's card previews over a room screen entered through LiveShowRoomHost.
 * The card helper builds cards that differ only in type, and showPicture shows the picture preview
 * under the tag "card" and drains the looper. A picture card offers to save its image. A link card
 * closes and sets the router's flag asking for the web preview. The web preview is shown directly
 * to check the link it loads and its switch from half height to full screen. The shared callback
 * listener is cleared after each test.
 */
package com.baijiayun.liveshow.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The live show's card previews: a picture card offers saving, a link card hands off to the web preview. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowCardPreviewTest {

    @After
    public void tearDown() {
        // The listener is shared, so clearing it keeps this test's room callbacks from reaching
        // the next test.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Every field except type is fixed, so only the type decides what a card's action does; both
     * the image and link URLs point to the loopback address.
     */
    private static LPLiveCardModel card(String type) {
        LPLiveCardModel card = new LPLiveCardModel();
        card.name = "Spring course";
        card.desc = "Ten lessons";
        card.img = "http://127.0.0.1/card.png";
        card.link = "http://127.0.0.1/course";
        card.type = type;
        return card;
    }

    private static LiveShowCardPicturePreviewDialog showPicture(LiveShowActivity activity, String type) {
        LiveShowCardPicturePreviewDialog dialog = LiveShowCardPicturePreviewDialog.Companion.newInstance(card(type));
        dialog.show(activity.getSupportFragmentManager(), "card");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aPictureCardShowsItsNameAndOffersSaving() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        // Type "0" is a picture card, whose action reads "保存图片", the save-picture label.
        LiveShowCardPicturePreviewDialog dialog = showPicture(activity, "0");

        assertEquals("Spring course", ((TextView) dialog.requireView().findViewById(R.id.card_name_tv)).getText().toString());
        assertEquals("Ten lessons", ((TextView) dialog.requireView().findViewById(R.id.card_describe_tv)).getText().toString());
        assertEquals("保存图片", ((TextView) dialog.requireView().findViewById(R.id.card_action_tv)).getText().toString());
    }

    @Test
    public void aLinkCardClosesAndAsksForTheWebPreview() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        // Type "1" is a link card, whose action reads "打开链接", the open-link label.
        LiveShowCardPicturePreviewDialog dialog = showPicture(activity, "1");
        TextView action = dialog.requireView().findViewById(R.id.card_action_tv);
        assertEquals("打开链接", action.getText().toString());

        // Clicking closes the card preview and only sets the router's flag; the web preview itself
        // is not opened here.
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("card"));
        assertEquals(Boolean.TRUE, activity.getRouterViewModel().getShowCardWebViewPreviewDialog().getValue());
    }

    @Test
    public void theWebPreviewLoadsTheLinkAndSwitchesToFullScreen() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveShowCardWebViewPreviewDialog dialog = LiveShowCardWebViewPreviewDialog.Companion.newInstance(card("1"));
        dialog.show(activity.getSupportFragmentManager(), "web");
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow WebView records the last URL it was asked to load, which must be the card's
        // link.
        assertEquals("http://127.0.0.1/course",
                shadowOf((android.webkit.WebView) dialog.requireView().findViewById(R.id.card_preview_webview)).getLastLoadedUrl());
        // Before scaling, the dialog's window is not full height.
        WindowManager.LayoutParams half = dialog.requireDialog().getWindow().getAttributes();
        assertFalse(half.height == WindowManager.LayoutParams.MATCH_PARENT);

        dialog.requireView().findViewById(R.id.card_scale_iv).performClick();

        // The window attributes are read again after the click, and they now give the full height
        // while the dialog stays open.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.requireDialog().getWindow().getAttributes().height);
        assertTrue(dialog.isAdded());
    }
}
