package com.baijiayun.liveshow.ui.toolbox.more.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowSDKWithUI;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live show's share entry: shown while the host app offers channels; picking one shares to it. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowShareTest {
    private final List<Integer> shared = new ArrayList<>();

    @After
    public void tearDown() {
        CallbackManager.getInstance().setShareListener(null);
        LiveShowCallbackListener.INSTANCE.clear();
    }

    private static LiveShowActivity enterRoom() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = 1001;
        model.sign = "signed-by-server";
        model.userName = "Li Lei";
        model.userNumber = "42";
        LiveShowSDKWithUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        LiveShowActivity activity = Robolectric.buildActivity(LiveShowActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickingAChannelInTheShareSheetSharesToIt() {
        CallbackManager.getInstance().setShareListener(new LPShareListener() {
            @Override
            public List<LPShareModel> getSharePlatforms() {
                return Arrays.asList(new LPShareModel(R.drawable.bjy_show_ic_close, "微信", 1),
                        new LPShareModel(R.drawable.bjy_show_ic_close, "朋友圈", 2));
            }

            @Override
            public void onShareClicked(Context context, int shareType) {
                shared.add(shareType);
            }
        });
        LiveShowActivity activity = enterRoom();

        assertEquals(View.VISIBLE, activity.mBinding.featureContainer.menuIv.getVisibility());
        activity.mBinding.featureContainer.menuIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment sheet = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("朋友圈", ((TextView) second.findViewById(R.id.tvShareChannel)).getText().toString());
        second.performClick();

        assertEquals(Arrays.asList(2), shared);
    }

    @Test
    public void withoutChannelsTheShareEntryIsHidden() {
        LiveShowActivity activity = enterRoom();

        assertEquals(View.GONE, activity.mBinding.featureContainer.menuIv.getVisibility());
    }
}
