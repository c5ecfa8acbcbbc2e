/*
 * A single Robolectric test that starts MatisseVideoViewActivity with a MediaResource extra, reads
 * back the URI the VideoView was given through its shadow, and then presses back through the
 * activity's dispatcher.
 */
package github.leavesczy.matisse.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The picker's video preview plays the video it is given; back closes it. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MatisseVideoViewActivityTest {

    @Test
    public void playsTheGivenVideoAndBackClosesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        Uri video = Uri.parse("content://media/external/video/media/7");
        Intent intent = new Intent(app, MatisseVideoViewActivity.class)
                .putExtra(MediaResource.class.getName(), new MediaResource(video, "video/mp4"));
        MatisseVideoViewActivity activity = Robolectric.buildActivity(MatisseVideoViewActivity.class, intent).setup().get();

        VideoView view = activity.findViewById(R.id.videoView);
        // ShadowVideoView records the URI passed to the view, so this equality shows the activity
        // gave it the incoming uri unchanged.
        assertEquals(video.toString(), shadowOf(view).getVideoURIString());

        // Back goes through OnBackPressedDispatcher, so any registered callback runs before the
        // default finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
