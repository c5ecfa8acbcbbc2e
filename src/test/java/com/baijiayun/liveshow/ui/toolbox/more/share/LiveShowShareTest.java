/*
 * Robolectric tests for the share entry in the more-menu's settings dialog. Share channels come
 * from a listener set on the CallbackManager singleton. If that listener returns channels, the
 * share entry shows a ShareDialogFragment tagged "share", and tapping a row passes that channel's
 * type back to the listener. Without a listener no sheet is shown.
 */
package com.baijiayun.liveshow.ui.toolbox.more.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live show's share entry (in the more-menu's settings): a sheet while the host app offers channels; picking one shares to it. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowShareTest {
    /**
     * Collects the share types passed to onShareClicked, in click order.
     */
    private final List<Integer> shared = new ArrayList<>();

    @After
    public void tearDown() {
        // The share listener lives on the CallbackManager singleton, so it is reset to null; the
        // no-channel test relies on no listener being left over.
        CallbackManager.getInstance().setShareListener(null);
        LiveShowCallbackListener.INSTANCE.clear();
    }


    @Test
    public void pickingAChannelInTheShareSheetSharesToIt() {
        CallbackManager.getInstance().setShareListener(new LPShareListener() {
            @Override
            public List<LPShareModel> getSharePlatforms() {
                // Two channels with types 1 and 2; the icon resource is reused for both.
                return Arrays.asList(new LPShareModel(R.drawable.bjy_show_ic_close, "微信", 1),
                        new LPShareModel(R.drawable.bjy_show_ic_close, "朋友圈", 2));
            }

            @Override
            public void onShareClicked(Context context, int shareType) {
                shared.add(shareType);
            }
        });
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        share(activity);
        ShareDialogFragment sheet = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Measuring and laying out the list with fixed sizes makes it bind its rows; without
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        // Position 1 is the second channel, so its label is the second title and a click reports
        // type 2.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("朋友圈", ((TextView) second.findViewById(R.id.tvShareChannel)).getText().toString());
        second.performClick();

        assertEquals(Arrays.asList(2), shared);
    }

    @Test
    public void withoutChannelsTheShareEntryOpensNoSheet() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        share(activity);
        // No listener has been set, so the share entry adds no fragment tagged "share".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    /** The more-menu's settings panel, then its share entry. */
    private static void share(LiveShowActivity activity) {
        // The menu icon opens the settings dialog tagged "setting"; the idle lets it commit before
        // its share button is clicked.
        activity.mBinding.featureContainer.menuIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("setting")).requireView()
                .findViewById(R.id.share_social_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
