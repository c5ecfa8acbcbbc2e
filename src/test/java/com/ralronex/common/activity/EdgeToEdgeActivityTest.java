/*
 * Robolectric test that an activity built on the shared edge-to-edge base classes turns system bar
 * insets into padding on its content and asks for light status bars. A web-page activity is
 * launched with a url extra. Insets of 48 top and 96 bottom are then dispatched to the decor view.
 * The first child of the content frame must carry them as padding.
 */
package com.ralronex.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.cuour.module.webview.WebViewQRVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The screens drawn behind the system bars (here a web page of the kuozhi part, through its base
 * classes): the bars' insets become the content's padding, and the bars are set light.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EdgeToEdgeActivityTest {

    @Test
    public void theBarsInsetsPadTheContentAndTheBarsAreLight() {
        Application app = ApplicationProvider.getApplicationContext();
        WebViewQRVideoActivity activity = Robolectric.buildActivity(WebViewQRVideoActivity.class,
                new Intent(app, WebViewQRVideoActivity.class).putExtra("url", "http://127.0.0.1/lesson/qr.html")).setup().get();
        View decor = activity.getWindow().getDecorView();

        // Robolectric gives no real bar sizes, so insets are dispatched by hand. The listener the
        // activity installed is what copies 48 and 96 into padding.
        ViewCompat.dispatchApplyWindowInsets(decor, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 48, 0, 96)).build());

        // The padding lands on the layout the activity set, the first child of
        // android.R.id.content, not on the frame itself.
        View content = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(48, content.getPaddingTop());
        assertEquals(96, content.getPaddingBottom());
        // Light status bars means dark icons drawn over a light bar background.
        assertTrue(WindowCompat.getInsetsController(activity.getWindow(), decor).isAppearanceLightStatusBars());
    }
}
