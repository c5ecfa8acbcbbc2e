/*
 * Binds CircleClassItemAdapter by hand. One view holder is created for row 1 and then rebound to
 * row 0, so the test shows whether binding resets the selected tag on a reused row. The adapter
 * gets two BcClass items and the selected class id 12.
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

import app.api.BcClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The class picker of the learning circle: each row names a class, the selected one is tagged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleClassItemAdapterTest {

    @Test
    public void onlyTheSelectedClassShowsTheTagEvenOnARecycledRow() {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // The second constructor argument is the selected class id. 12 matches the second class,
        // so row 1 is tagged and row 0 is not.
        CircleClassItemAdapter adapter = new CircleClassItemAdapter(Arrays.asList(
                new BcClass(11, "Family class", 1, null, 0, null, 0),
                new BcClass(12, "Live class", 3, null, 1, null, 0)), 12);

        // onCreateViewHolder needs a parent. The RecyclerView with a LinearLayoutManager serves as
        // one, even though the adapter is never attached to it.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Live class", ((TextView) holder.getView(R.id.className)).getText().toString());
        assertEquals(View.VISIBLE, holder.getView(R.id.selectTag).getVisibility());

        // Rebinding the same holder stands in for recycling: row 0 must set the tag back to
        // INVISIBLE instead of keeping row 1's VISIBLE.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Family class", ((TextView) holder.getView(R.id.className)).getText().toString());
        assertEquals(View.INVISIBLE, holder.getView(R.id.selectTag).getVisibility());
    }
}
