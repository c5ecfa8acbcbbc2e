/*
 * Builds the about page through Robolectric's full lifecycle, with no server rule or sign-in, and
 * checks that its toolbar shows the title and a visible back button.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The settings' about page: it opens with its title in the toolbar and a back button.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SetAboutUsActivityTest {

    @Test
    public void opensWithItsTitle() {
        // setup() runs create, start and resume, so the toolbar is filled in before either check.
        SetAboutUsActivity activity = Robolectric.buildActivity(SetAboutUsActivity.class).setup().get();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_back).getVisibility());
    }
}
