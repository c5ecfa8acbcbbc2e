/*
 * Parses two chapters from JSON, hands them to the dialog in mode 1 and checks that the start
 * button's text and enabled state follow the chapter under the wheel. The wheel first rests on
 * index 0, whose is_have is 0, so start is disabled. Scrolling moves the wheel to index 1, which
 * enables start, and clicking start then reports index 1 to the listener. The looper is idled
 * after showDialog so that the view exists before it is read.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.WordBookChapterList;
import com.weldemex.kuozhi.cuour.view.picker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The word review's chapter picker: the chapters on its wheel; a chapter without words to review
 * (is_have 0) says so and can't be started, and start hands the chapter the wheel stopped on to
 * the listener.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ChapterListBookWordDialogTest {

    @Test
    public void aChapterWithoutNewWordsCantBeStartedAndTheOneTurnedToIs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The TypeToken keeps the generic list type at runtime, so Gson builds ListBean objects
        // rather than plain maps.
        List<WordBookChapterList.ListBean> chapters = new Gson().fromJson(
                "[{\"name\": \"第一章\", \"is_have\": 0}, {\"name\": \"第二章\", \"is_have\": 1}]",
                new TypeToken<List<WordBookChapterList.ListBean>>() {}.getType());
        // -1 shows that the listener was never called, since 0 is a valid chapter index.
        int[] started = {-1};
        ChapterListBookWordDialog dialog = new ChapterListBookWordDialog();
        dialog.setChapters(chapters);
        // The review title checked below is the one shown with mode 1.
        dialog.setMode(1);
        dialog.setListener(new ChapterListBookWordDialog.ChapterActionListener() {
            @Override
            public void onKeyCode(int code) {
            }

            @Override
            public void onClick(int index) {
                started[0] = index;
            }
        });
        dialog.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        TextView start = view.findViewById(R.id.tv_start_study);
        WheelView wheel = view.findViewById(R.id.wheelview_single);

        assertEquals("复习生词", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本章没有生词", start.getText().toString());
        assertFalse(start.isEnabled());
        assertEquals("第二章", wheel.getDisplayedValues()[1]);

        // A zero height would make the scroll below move by nothing and leave the wheel on chapter
        // 0, so the layout must have given it a size.
        assertTrue(wheel.getHeight() > 0);
        // A negative y scroll of one full wheel height lands on the next value, index 1, as the
        // following assertion checks.
        wheel.scrollBy(0, -wheel.getHeight());
        assertEquals(1, wheel.getValue());
        assertEquals("开始背词", start.getText().toString());
        assertTrue(start.isEnabled());
        // The listener receives the wheel's current index, 1, and not the first chapter.
        start.performClick();
        assertEquals(1, started[0]);
    }
}
