/*
 * Opens the picture viewer with three paths and a starting index, checks the position label before
 * and after paging, and taps the page on screen to close it.
 */
package com.weldemex.kuozhi.cuour.module.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The picture viewer (/weldemex/viewpager_image): it opens at the given picture, counts along as
 * the user swipes, and a tap on the picture closes it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ViewPagerImageActivityTest {

    @Test
    public void showsThePositionAndATapCloses() {
        // The index is zero-based, so an index of 1 with three paths should read 2/3: index plus
        // one, over the list size.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ViewPagerImageActivity.class)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))
                .putExtra("index", 1);
        ViewPagerImageActivity activity = Robolectric.buildActivity(ViewPagerImageActivity.class, intent).setup().get();
        TextView label = activity.findViewById(R.id.images_label);

        assertEquals("2/3", label.getText().toString());
        // Setting the item directly moves the pager without a swipe; the label follows the page
        // change to 3/3.
        activity.viewPager.setCurrentItem(2);
        assertEquals("3/3", label.getText().toString());

        // The test takes the last child as the page now on screen, and its click is what finishes
        // the activity.
        activity.viewPager.getChildAt(activity.viewPager.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }
}
