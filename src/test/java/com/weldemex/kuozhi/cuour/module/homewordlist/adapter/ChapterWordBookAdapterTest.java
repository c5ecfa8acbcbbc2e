/*
 * Feeds ChapterWordBookAdapter three rows parsed from JSON: a chapter header (itemType 1) and two
 * words (itemType 2). It lays the list out in a plain activity so all three rows are bound without
 * waiting. The selected but not enabled word shows its meaning with no blur. The word that is
 * neither enabled nor selected keeps its text but carries exactly one MaskFilterSpan; blurs counts
 * those spans.
 */
package com.weldemex.kuozhi.cuour.module.homewordlist.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.ChapterRecyclerWordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A word book's chapter list: a chapter's header row, then its words; a word's meaning shows
 * plainly once it is enabled or selected and is blurred otherwise.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ChapterWordBookAdapterTest {

    @Test
    public void aWordsMeaningIsBlurredUntilItIsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChapterRecyclerWordBean> rows = new Gson().fromJson("["
                        + "{\"itemType\": 1, \"chapter_name\": \"第一章\"},"
                        + "{\"itemType\": 2, \"word_name\": \"apple\", \"properties\": \"n. 苹果\", \"enable\": false, \"select\": true},"
                        + "{\"itemType\": 2, \"word_name\": \"book\", \"properties\": \"n. 书\", \"enable\": false, \"select\": false}]",
                new TypeToken<List<ChapterRecyclerWordBean>>() {}.getType());
        // The list is never attached to a window, so it is measured and laid out by hand at 1080 ×
        // 1920; this binds all rows synchronously.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ChapterWordBookAdapter(rows));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Row 0 uses the header layout and rows 1 and 2 use the word layout, as the ids each row
        // is read through show.
        assertEquals("第一章", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chapter_name)).getText().toString());
        assertEquals("apple", ((TextView) list.getChildAt(1).findViewById(R.id.tv_word_name)).getText().toString());
        // apple has select true, so its meaning must carry no blur even though enable is false.
        assertEquals(0, blurs((TextView) list.getChildAt(1).findViewById(R.id.tv_word_properties)));
        TextView hidden = list.getChildAt(2).findViewById(R.id.tv_word_properties);
        // The hidden meaning still holds its text; only a span masks it.
        assertEquals("n. 书", hidden.getText().toString());
        assertEquals(1, blurs(hidden));
    }

    /**
     * A plain String cannot carry spans and counts as 0; for Spanned text every MaskFilterSpan
     * over the whole length is counted.
     */
    private static int blurs(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), MaskFilterSpan.class).length : 0;
    }
}
