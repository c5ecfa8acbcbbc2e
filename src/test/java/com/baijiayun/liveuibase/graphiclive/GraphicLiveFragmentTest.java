/*
 * Tests GraphicLiveFragment against the graphic-live view model of a room entered through
 * LiveShowRoomHost. Posts are published or deleted on that view model, the main looper is drained,
 * and shown lays out the list and reads the text of each row. Order and layout are switched
 * through the fragment's own image buttons, with the label text checked against string resources.
 */
package com.baijiayun.liveuibase.graphiclive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.viewmodels.GraphicLiveContentVM;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The graphic-live page: the room's newest page of posts, newest first; pushed posts and deletions; order and layout switches. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class GraphicLiveFragmentTest {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Builds a post whose id is "g" plus n and whose content is bold HTML. The list is expected to
     * show it as plain "post n", without the tags.
     */
    private static LPGraphicLiveContentModel post(int n, String... pictures) {
        LPGraphicLiveContentModel post = new LPGraphicLiveContentModel();
        post.graphicId = "g" + n;
        post.content = "<b>post " + n + "</b>";
        // The minute is n, zero-padded to two digits, so n = 5 gives "2024-05-01 10:05:00". This
        // gives valid times only for n up to 59.
        post.createTime = String.format("2024-05-01 10:%02d:00", n);
        for (String picture : pictures) post.imageUrls.add(picture);
        return post;
    }

    private static GraphicLiveFragment open(LiveShowActivity activity) {
        GraphicLiveFragment page = new GraphicLiveFragment();
        // commitNow attaches the fragment synchronously, and idle then runs any work its view
        // posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<String> shown(GraphicLiveFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.graphic_content_recycler);
        // The 4000-pixel height lets every row in these tests be laid out, since
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // the cast would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_publish_content)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theNewestPageShowsNewestFirstAndFollowsTheRoom() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        GraphicLiveContentVM graphicLive = activity.getRouterViewModel().liveRoom.getLiveEEVM();
        // Twelve posts exist before the page opens, but only the newest two, 12 and 11, are
        // expected on screen.
        for (int n = 1; n <= 12; n++) graphicLive.publish(post(n));

        GraphicLiveFragment page = open(activity);
        assertEquals(List.of("post 12", "post 11"), shown(page));

        // A post pushed while the page is open goes to the top, ahead of the rows already loaded.
        graphicLive.publish(post(13));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("post 13", "post 12", "post 11"), shown(page));

        // Deletion is by graphicId, so "g12" removes the row reading "post 12" and keeps the
        // others in order.
        graphicLive.delete("g12");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("post 13", "post 11"), shown(page));
    }

    @Test
    public void theOrderAndLayoutSwitchAndAnEmptyRoomSaysSo() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        GraphicLiveFragment page = open(activity);
        View view = page.requireView();
        // With no posts, the empty-state text is shown and the list is hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.graphic_no_content_tv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.graphic_content_recycler).getVisibility());

        GraphicLiveContentVM graphicLive = activity.getRouterViewModel().liveRoom.getLiveEEVM();
        graphicLive.publish(post(1, "file:///graphic/a.png"));
        graphicLive.publish(post(2, "file:///graphic/b.png", "file:///graphic/c.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.graphic_no_content_tv).getVisibility());

        // Switching the order shows the oldest post first and changes the label beside the button.
        view.findViewById(R.id.sequence_iv).performClick();
        assertEquals(page.getString(R.string.bjy_base_graphic_live_order), ((TextView) view.findViewById(R.id.sequence_tv)).getText().toString());
        assertEquals(List.of("post 1", "post 2"), shown(page));

        view.findViewById(R.id.place_iv).performClick();
        RecyclerView list = view.findViewById(R.id.graphic_content_recycler);
        assertEquals(page.getString(R.string.bjy_base_graphic_live_grid_layout), ((TextView) view.findViewById(R.id.place_tv)).getText().toString());
        // In grid layout the expected count of 3 equals the pictures published: one in post 1 and
        // two in post 2.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
