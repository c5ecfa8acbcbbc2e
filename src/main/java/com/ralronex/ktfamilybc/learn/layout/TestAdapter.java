/*
 * Binds a row for either an assessment (target type 2) or homework (any other type). The type
 * picks the tag icon and which fields supply the title, subtitle and cover. The type and the
 * finish flag together pick the action label. Title and subtitle are rendered from HTML unless
 * empty.
 */
package com.ralronex.ktfamilybc.learn.layout;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.Test;

import java.util.List;

import app.util.ImageLoader;

public class TestAdapter extends BaseQuickAdapter<Test, BaseViewHolder> {

    public TestAdapter(@Nullable List<Test> data) {
        super(R.layout.fbc_item_home_test, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Test item) {

        String title, subTitle, coverImage;
        // Type 2 reads the test fields; every other value is treated as homework and reads the
        // lesson fields.
        if (item.getTargetType() == 2) {//测评题
            holder.setImageResource(R.id.testTag, R.mipmap.fbc_ic_home_item_test_tag);
            title = item.getTestTitle();
            subTitle = item.getTestContent();
            coverImage = item.getTestImage();
        } else {//作业
            holder.setImageResource(R.id.testTag, R.mipmap.fbc_ic_home_item_homework_tag);
            title = item.getLessonTitle();
            subTitle = item.getDescription();
            coverImage = item.getMiddlePicture();
        }

        // Null or empty text becomes "" and skips Html.fromHtml.
        holder.setText(R.id.testTitle, TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
        holder.setText(R.id.testSubTitle, TextUtils.isEmpty(subTitle) ? "" : Html.fromHtml(subTitle));


        ImageView testImg = holder.getView(R.id.testImg);
        ImageLoader.load(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, coverImage, testImg);


        // isFinish 1 offers the result for both types. Any other value gives a start label that
        // depends on the type.
        if (item.getIsFinish() == 1) {//已完成
            holder.setText(R.id.testActionBtn, "看结果");

        } else {//未完成

            if (item.getTargetType() == 2) {// 测评题
                holder.setText(R.id.testActionBtn, "去测评");
            } else {//作业
                holder.setText(R.id.testActionBtn, "去做题");
            }
        }

    }
}
