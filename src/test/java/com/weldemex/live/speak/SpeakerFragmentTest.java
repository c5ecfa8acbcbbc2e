/*
 * Hands the fragment two speaker views before it is attached, inserting user_b first and then
 * user_a. It then attaches the fragment with commitNow and drains the looper. It checks that the
 * speaker container holds exactly those two view instances with the user_a view first, so the
 * order comes from the keys and not from insertion.
 */
package com.weldemex.live.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.live.R;
import com.weldemex.live.widgets.SpeakerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The speakers' column: speakers handed in before the view exists are shown once it does, ordered
 * by their key.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class SpeakerFragmentTest {

    @Test
    public void showsTheSpeakersInKeyOrder() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpeakerView second = new SpeakerView(activity);
        SpeakerView first = new SpeakerView(activity);
        ArrayMap<String, SpeakerView> speakers = new ArrayMap<>();
        // Inserted in reverse key order, so a container filled in insertion order would fail the
        // checks below.
        speakers.put("user_b", second);
        speakers.put("user_a", first);

        SpeakerFragment fragment = new SpeakerFragment();
        // Called before the fragment is added, when it has no view yet; the speakers must still
        // appear once its view is created.
        fragment.showSpeakers(speakers);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup column = fragment.requireView().findViewById(R.id.speaker_container);
        assertEquals(2, column.getChildCount());
        // assertSame requires the very views passed in to be placed in the column, not copies.
        assertSame(first, column.getChildAt(0));
        assertSame(second, column.getChildAt(1));
    }
}
