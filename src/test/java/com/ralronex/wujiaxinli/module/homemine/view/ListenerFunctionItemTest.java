/*
 * Builds a ListenerFunctionItem in a Robolectric context and checks two things: its name label
 * shows the given text, and setDotCount drives the unread dot, where a positive count makes the
 * dot visible with that number and zero hides it with GONE.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listener's function on the mine page: its name and the unread dot with its count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerFunctionItemTest {

    @Test
    public void dotShowsACountAndHidesAtZero() {
        ListenerFunctionItem item = new ListenerFunctionItem(ApplicationProvider.getApplicationContext(),
                "倾诉对练", R.drawable.img_course_default);
        assertEquals("倾诉对练", ((TextView) item.findViewById(R.id.funName)).getText().toString());
        // The dot is looked up once and kept, so both count checks read the same TextView that the
        // item updates.
        TextView dot = item.findViewById(R.id.funDot);
        item.setDotCount(5);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("5", dot.getText().toString());
        item.setDotCount(0);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
