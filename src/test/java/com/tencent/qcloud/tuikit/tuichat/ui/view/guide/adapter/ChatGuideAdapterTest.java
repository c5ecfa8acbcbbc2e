/*
 * Binds two guide entries into a real RecyclerView hosted in an activity and checks the bound
 * views and the click callback. The first entry has a discount label and the second an empty one,
 * which covers both visibility cases. A tap on the second row must report position 1 to the
 * listener. The list must be measured, laid out and the main looper idled before
 * findViewHolderForAdapterPosition, which only returns holders for laid-out rows.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.guide.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.guide.bean.ChatGuideItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's guide list: each entry shows its text, its discount tag only when it has one, and reports taps. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class ChatGuideAdapterTest {

    @Test
    public void entriesShowTheirTagOnlyWithADiscountAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ChatGuideAdapter adapter = new ChatGuideAdapter();
        List<Integer> tapped = new ArrayList<>();
        // Collects every reported position, so the final assertion checks both which row was
        // tapped and that exactly one tap was reported.
        adapter.setOnItemClickListener(tapped::add);
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(
                new ChatGuideItem(R.drawable.tui_chat_warning, "预约咨询", "8折"),
                new ChatGuideItem(R.drawable.tui_chat_warning, "心理测评", "")));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs pending main-thread work so any queued adapter updates are applied before the
        // holders are read.
        shadowOf(Looper.getMainLooper()).idle();

        ChatGuideAdapter.ViewHolder first = (ChatGuideAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        ChatGuideAdapter.ViewHolder second = (ChatGuideAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("预约咨询", first.tv_title.getText().toString());
        assertEquals("8折", first.tv_discount.getText().toString());
        assertEquals(View.VISIBLE, first.iv_tag_bg.getVisibility());
        assertEquals(View.INVISIBLE, second.tv_discount.getVisibility());
        assertEquals(View.INVISIBLE, second.iv_tag_bg.getVisibility());

        second.itemView.performClick();
        assertEquals(Arrays.asList(1), tapped);
    }
}
