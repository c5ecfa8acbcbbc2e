/*
 * Places two CommentItem rows in MineCommentItemAdapter inside a laid-out RecyclerView and checks
 * each row's source-post text and child-click handling. The first item's last field holds the
 * post's text, and that row shows it and reports taps. The second item's last field is empty, and
 * that row shows the deleted placeholder and ignores taps.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import java.util.Arrays;

import app.api.CommentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "My comments": each row links to the post it answers, unless that post was deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineCommentItemAdapterTest {

    @Test
    public void aDeletedPostShowsThePlaceholderAndIgnoresTaps() {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        MineCommentItemAdapter adapter = new MineCommentItemAdapter();
        adapter.setNewData(Arrays.asList(
                new CommentItem(1, 10, 1, "Me", "", "Well said", "2024-05-01 10:00", "Today I meditated"),
                new CommentItem(2, 11, 1, "Me", "", "Agree", "2024-05-02 10:00", "")));
        // The count starts at -1 so an ignored tap can be told apart from a tap on row 0.
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = position);
        list.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create holders for both
        // rows; findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BaseViewHolder live = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        BaseViewHolder deleted = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Today I meditated", ((TextView) live.getView(R.id.sourceCircle)).getText().toString());
        assertEquals("已删除", ((TextView) deleted.getView(R.id.sourceCircle)).getText().toString());

        // The deleted row is tapped first, so a value left over from the live row's tap cannot
        // hide a wrong result.
        deleted.getView(R.id.sourceCircle).performClick();
        assertEquals(-1, tapped[0]);
        live.getView(R.id.sourceCircle).performClick();
        // Position 0 reaches the listener, so the live row's source text is wired as a child
        // click.
        assertEquals(0, tapped[0]);
    }
}
