/*
 * Checks the parcel list the server rule returns for user 1, who is signed in before each test.
 * The list has two rows: the first shows its title and a visible tracking button, and the second
 * has the button gone. The empty layout stays hidden.
 */
package com.weldemex.kuozhi.cuour.module.myExpress;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * "My parcels" (/weldemex/mine/myexpress): the signed-in user's parcels; only one whose tracking
 * can be looked at offers the "view parcel" button.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MyExpressActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Sign-in must precede building the activity, since the list is requested while the activity
     * starts with no further action.
     */
    @Before
    public void signedIn() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
    }

    @Test
    public void theUsersParcelsShowAndOnlyTrackableOnesOfferTheirTracking() throws Exception {
        MyExpressActivity activity = Robolectric.buildActivity(MyExpressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_express);
        // The rows appear only after the reply arrives, so the child count is polled before any
        // row is read.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals(2, list.getChildCount());
        View sent = list.getChildAt(0);
        assertEquals("MBA 全程班教材（第一批）", ((TextView) sent.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.tv_express_btn).getVisibility());
        // The untrackable parcel's button is GONE rather than INVISIBLE, so it takes no room in
        // the row.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_express_btn).getVisibility());
        // With rows present, the empty layout must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
