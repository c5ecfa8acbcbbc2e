/*
 * Binds the listener screens' list rows by hand, with no RecyclerView. Each test builds a holder
 * with onCreateViewHolder, binds one position with onBindViewHolder, and reads the row's views.
 * Rows are parsed from JSON with Gson, so their fields are filled the way a server response fills
 * them. Three adapters are covered: quick replies in edit mode, service packages in two versions
 * that share one list, and evaluations whose holder is rebound to a second row.
 */
package com.ralronex.wujiaxinli.module.listener.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The listener screens' list rows: quick replies and service packages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaListItemsTest {

    /**
     * This layout only serves as the parent for inflating row views; the holders are never
     * attached to it or to a list.
     */
    private final FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());

    /**
     * Reads the text of the row view with the given id. The cast assumes that view is a TextView.
     */
    private String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void quickReplyRowsShowFoldersWithTheirCountAndMarkSelectionInEditMode() {
        Gson gson = new Gson();
        List<QuickReplyBean> rows = new ArrayList<>();
        rows.add(gson.fromJson("{\"id\":1,\"structureType\":0,\"name\":\"问候\",\"count\":3,\"createdTime\":\"2024-05-01 10:00:00\"}", QuickReplyBean.class));
        rows.add(gson.fromJson("{\"id\":2,\"structureType\":1,\"content\":\"你好，我在\",\"createdTime\":\"2024-05-02 10:00:00\"}", QuickReplyBean.class));
        QuickReplyAdapter adapter = new QuickReplyAdapter(rows);
        // The mode and the selection are set before any binding, because the bound radio's
        // visibility and state come from them.
        adapter.setMode(QuickReplyAdapter.QuickReplyMode.Edit);
        rows.get(1).setSelected(true);
        // Both rows are created with view type 0, so a folder and a single reply share one row
        // layout and differ only in how they are bound.
        BaseViewHolder folder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(folder, 0);
        assertEquals("问候", text(folder, R.id.item_quick_reply_content));
        // A folder row (structureType 0) shows the date part of createdTime, two spaces, a dot,
        // and then the count with the unit; count 3 becomes " · 3条" after the date.
        assertEquals("2024-05-01  · 3条", text(folder, R.id.item_quick_reply_desc));
        BaseViewHolder reply = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(reply, 1);
        assertEquals("你好，我在", text(reply, R.id.item_quick_reply_content));
        // In Edit mode the reply row shows its radio, and the radio's selected state follows the
        // bean's selected flag.
        assertEquals(View.VISIBLE, reply.getView(R.id.item_quick_reply_edit_radio).getVisibility());
        assertTrue(reply.getView(R.id.item_quick_reply_edit_radio).isSelected());
    }

    @Test
    public void packageRowsShowPriceAndTheDiscountByItsType() {
        Gson gson = new Gson();
        List<PriceItemBean> rows = new ArrayList<>();
        // With discountType 1, discountInfo is a rate: 0.85 times ten gives "8.5折". The price is
        // printed to two decimals, so 49.9 becomes "￥49.90".
        rows.add(gson.fromJson("{\"goodsTitle\":\"30分钟倾诉\",\"servicePrice\":49.9,\"oldServicePrice\":59.9,\"discountType\":1,\"discountInfo\":0.85}", PriceItemBean.class));
        rows.add(gson.fromJson("{\"goodsTitle\":\"60分钟倾诉\",\"servicePrice\":89,\"oldServicePrice\":99,\"discountType\":2,\"discountInfo\":10}", PriceItemBean.class));
        PackageServiceAdapter adapter = new PackageServiceAdapter(rows);
        BaseViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("30分钟倾诉", text(first, R.id.tv_title));
        assertEquals("￥49.90", text(first, R.id.tv_price));
        assertEquals("8.5折", text(first, R.id.tv_discount));
        // The V2 adapter shares the same list and binds row 1. With discountType 2, discountInfo
        // is an amount off: 10 becomes "立减10.00", and oldServicePrice 99 is shown as "原价99.00".
        PackageServiceAdapterV2 adapter2 = new PackageServiceAdapterV2(rows);
        BaseViewHolder second = adapter2.onCreateViewHolder(parent, 0);
        adapter2.onBindViewHolder(second, 1);
        assertEquals("立减10.00", text(second, R.id.tv_discount));
        assertEquals("原价99.00", text(second, R.id.tv_original_price));
    }

    @Test
    public void evaluationRowsShowTheLevelAndOnlyTaggedCommentsShowTheirTags() {
        Gson gson = new Gson();
        List<TeacherCommentResponse.TeacherComment> rows = new ArrayList<>();
        // commentLevel 2 is expected to read "非常满意", and a dashed commentDate comes back with
        // slashes. Each tag becomes one child of the tag layout.
        rows.add(gson.fromJson("{\"userNickname\":\"小王\",\"commentLevel\":2,\"commentDate\":\"2024-05-01\",\"commentContent\":\"很耐心\",\"commentTags\":[\"专业\",\"温和\"]}", TeacherCommentResponse.TeacherComment.class));
        rows.add(gson.fromJson("{\"userNickname\":\"小李\",\"commentLevel\":0,\"commentTags\":[]}", TeacherCommentResponse.TeacherComment.class));
        EvaluateListV2Adapter adapter = new EvaluateListV2Adapter(rows);
        BaseViewHolder tagged = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(tagged, 0);
        assertEquals("非常满意", text(tagged, R.id.tv_evaluate_level_num));
        assertEquals("2024/05/01", text(tagged, R.id.tv_evaluate_time));
        TagFlowLayout tags = tagged.getView(R.id.reason_tags);
        assertEquals(2, tags.getChildCount());
        // The same holder is rebound to the untagged row, whose level 0 reads "不满意". An empty tag
        // list must hide the layout, so a reused holder never shows the previous row's tags.
        adapter.onBindViewHolder(tagged, 1);
        assertEquals("不满意", text(tagged, R.id.tv_evaluate_level_num));
        assertEquals(View.GONE, tags.getVisibility());
    }
}
