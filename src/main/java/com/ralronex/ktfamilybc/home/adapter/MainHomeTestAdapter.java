/*
 * Fills a home-page test row from a HomeTest: title and subtitle rendered from HTML, a cover image
 * with a default background, and an action label chosen from the result state. The tag view is
 * always hidden in this row.
 */
package com.ralronex.ktfamilybc.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.HomeTest;

import java.util.List;

import app.util.ImageLoader;

public class MainHomeTestAdapter extends BaseQuickAdapter<HomeTest, BaseViewHolder> {

    public MainHomeTestAdapter(@Nullable List<HomeTest> data) {
        super(R.layout.fbc_item_home_test, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeTest item) {


        // Null or empty text becomes "" and skips Html.fromHtml. Non-empty values have their
        // markup rendered as styled text.
        holder.setText(R.id.testTitle, TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
        holder.setText(R.id.testSubTitle, TextUtils.isEmpty(item.getSubheading()) ? "" : Html.fromHtml(item.getSubheading()));

        // setGone with false sets the tag to GONE.
        holder.setGone(R.id.testTag,false);

        ImageView testImg = holder.getView(R.id.testImg);
        ImageLoader.load(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, item.getCoverImage(), testImg);


        // A positive result id means the test was taken. showReport 1 then offers the result, and
        // any other value only says it is done. A zero or negative id offers to start the test.
        if (item.getResultId() > 0) {
            if (item.getShowReport() == 1) {
                holder.setText(R.id.testActionBtn, "看结果");
            } else {
                holder.setText(R.id.testActionBtn, "已测评");
            }

        } else {
            holder.setText(R.id.testActionBtn, "去测评");
        }

    }
}
