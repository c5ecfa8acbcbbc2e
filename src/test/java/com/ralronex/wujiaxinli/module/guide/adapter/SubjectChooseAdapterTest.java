/*
 * Binds two subject rows by hand, with no RecyclerView, and checks the title colours.
 * setSelectedId(2) marks the second row, whose id is 2. That row's title is white and the other
 * keeps color_323C32.
 */
package com.ralronex.wujiaxinli.module.guide.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The guide's subject rows: the chosen subject is drawn in white, the others in the normal colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubjectChooseAdapterTest {

    @Test
    public void theChosenSubjectIsHighlighted() {
        Application app = ApplicationProvider.getApplicationContext();
        Gson gson = new Gson();
        List<SubjectBean> rows = new ArrayList<>();
        rows.add(gson.fromJson("{\"id\":1,\"tagName\":\"情感\",\"tagContent\":\"恋爱婚姻\"}", SubjectBean.class));
        rows.add(gson.fromJson("{\"id\":2,\"tagName\":\"职场\",\"tagContent\":\"工作压力\"}", SubjectBean.class));
        // The row layout must contain tv_title, which the assertions read.
        SubjectChooseAdapter adapter = new SubjectChooseAdapter(R.layout.item_choose_subject, rows);
        // Matched against SubjectBean ids, not positions, so id 2 selects the row at position 1.
        adapter.setSelectedId(2);
        FrameLayout parent = new FrameLayout(app);
        // A plain FrameLayout serves as parent only for inflation; each holder is created and
        // bound separately.
        BaseViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        BaseViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("情感", ((TextView) first.getView(R.id.tv_title)).getText().toString());
        // The unselected first row keeps the normal colour, and the selected second row turns
        // white.
        assertEquals(app.getColor(R.color.color_323C32), ((TextView) first.getView(R.id.tv_title)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.white), ((TextView) second.getView(R.id.tv_title)).getCurrentTextColor());
    }
}
