/*
 * Tests GalleryActivity the way callers open it: launchList builds an intent from a host activity,
 * and the gallery is built from that intent. With two images starting at index 1, the pager has
 * two pages, shows the second, and the counter reads "2" over "/2". Moving to page 0 changes it to
 * "1", and finishing a pull ends the activity.
 */
package com.ralronex.common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The image gallery as its callers open it (launchList): one page per image, the counter, the
 * title of a single image, and leaving by pulling the page down.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class GalleryActivityTest {

    /**
     * Runs the caller's launch code and takes the intent it started. It builds the gallery from
     * that intent, then idles the main looper so posted page setup finishes.
     */
    private GalleryActivity open(Runnable launch, FragmentActivity host) {
        launch.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void aListOpensOnePagePerImageAtTheGivenOneAndCountsThem() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The file paths do not exist; only the pages and the counter are checked, not the images.
        GalleryActivity gallery = open(() -> GalleryActivity.launchList(host,
                Arrays.asList("file:///no/first.png", "file:///no/second.png"), 1), host);

        assertEquals(2, gallery.pagerAdapter.getCount());
        assertEquals(1, gallery.viewPager.getCurrentItem());
        TextView progress = gallery.findViewById(R.id.tv_indicator_progress);
        // The counter is one-based: index 1 shows "2".
        assertEquals("2", progress.getText().toString());
        assertEquals("/2", ((TextView) gallery.findViewById(R.id.tv_indicator_progress_total)).getText().toString());

        gallery.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", progress.getText().toString());

        // onPullFinish is called directly, not through a drag gesture.
        gallery.onPullFinish();
        assertTrue(gallery.isFinishing());
    }
}
