/*
 * Builds the text lesson screen straight from an intent that carries a title and an HTML fragment.
 * It then checks the toolbar title and the data last handed to the WebView through
 * loadDataWithBaseURL.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowWebView;

/**
 * A text lesson (/weldemex/course/lesson_text, with title and content): the title in the toolbar,
 * the lesson's HTML in the page.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class TextLessonActivityTest {

    @Test
    public void theLessonShowsItsTitleAndItsHtml() {
        // No server or router is involved, so the plain application context is enough to build the
        // intent.
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, TextLessonActivity.class)
                .putExtra("title", "第一章 概述")
                .putExtra("content", "<p>管理的基本职能</p>");
        TextLessonActivity activity = Robolectric.buildActivity(TextLessonActivity.class, intent).setup().get();

        assertEquals("第一章 概述", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // ShadowWebView records the last loadDataWithBaseURL call, so the content is compared
        // exactly as it was passed, without any rendering; the mime type shows that it was loaded
        // as HTML.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL();
        assertEquals("<p>管理的基本职能</p>", page.data);
        assertEquals("text/html", page.mimeType);
    }
}
