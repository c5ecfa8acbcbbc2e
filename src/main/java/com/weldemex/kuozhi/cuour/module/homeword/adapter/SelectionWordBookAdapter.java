/*
 * Binds one word-book entry to a selection-list row: cover image, name, learned/total word count,
 * plan-type badge, selected mark, and a progress block. Type 1 renders as a daily plan and type 2
 * as a chapter plan. The selected mark comes from the bean's isSelectBook flag, or once from its
 * is_select flag, which is then cleared. The progress fields appear only when book_select_res is
 * 2, and type-2 books show less detail than the others.
 */
package com.weldemex.kuozhi.cuour.module.homeword.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeword.bean.SelectionBooksListBean;

import java.util.List;

import app.util.ImageLoader;

public class SelectionWordBookAdapter extends BaseQuickAdapter<SelectionBooksListBean.BookListBean, BaseViewHolder> {
    public SelectionWordBookAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SelectionBooksListBean.BookListBean listBean) {
        ImageView iv_book_img = holder.getView(R.id.iv_book_img);
        TextView tv_book_type = holder.getView(R.id.tv_book_type);
        TextView tv_word_book_number = holder.getView(R.id.tv_word_book_number);
        TextView tv_complete_percentage = holder.getView(R.id.tv_complete_percentage);
        TextView tv_book_interpretation = holder.getView(R.id.tv_book_interpretation);
        TextView tv_day_number = holder.getView(R.id.tv_day_number);
        TextView tv_surplus_day = holder.getView(R.id.tv_surplus_day);
        ImageView iv_word_book_select = holder.getView(R.id.iv_word_book_select);
        TextView tv_day_plan_type = holder.getView(R.id.tv_day_plan_type);
        ImageLoader.loadImage(mContext, R.mipmap.bg_basics_word, listBean.getIcon(), iv_book_img);
        tv_book_type.setText(listBean.getName());
        // Learned count over total count, so 30 learned out of 500 reads "30/500".
        tv_word_book_number.setText(listBean.getLearn_num() + "/" + listBean.getBook_num());
        // Only types 1 and 2 style the badge. Any other type leaves its background, color and text
        // as the reused row last had them.
        switch (listBean.getType()) {
            case 1:
                tv_day_plan_type.setBackgroundResource(R.mipmap.icon_day_plan_type);
                tv_day_plan_type.setTextColor(mContext.getResources().getColor(R.color.color_FDD34B));
                tv_day_plan_type.setText("日计划背诵");
                break;
            case 2:
                tv_day_plan_type.setBackgroundResource(R.mipmap.icon_chapter_plan_type);
                tv_day_plan_type.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                tv_day_plan_type.setText("章节背诵");
                break;
        }
        // isSelectBook wins when true. Otherwise an is_select of 1 shows the checked icon and is
        // reset to 0 on the bean itself, so the next bind of the same item shows it unchecked
        // unless isSelectBook has been set by then.
        if (listBean.isSelectBook()) {
            iv_word_book_select.setImageResource(R.mipmap.icon_day_plan_checked);
        } else {
            iv_word_book_select.setImageResource(R.mipmap.icon_day_plan_unchecked);
            if (listBean.getIs_select() == 1) {
                listBean.setIs_select(0);
                iv_word_book_select.setImageResource(R.mipmap.icon_day_plan_checked);
            } else {
                iv_word_book_select.setImageResource(R.mipmap.icon_day_plan_unchecked);
            }
        }


        // A book_select_res of 2 shows the completion rate, so a rate of 40 reads "已完成40%". Type 2
        // hides the daily-word and remaining-day counts and uses one background color. Every other
        // type shows those counts and uses another color. Any other book_select_res hides all
        // three progress views and keeps only the description.
        if (listBean.getBook_select_res() == 2) {
            if (listBean.getType() == 2) {
                tv_complete_percentage.setVisibility(View.VISIBLE);
                tv_day_number.setVisibility(View.GONE);
                tv_surplus_day.setVisibility(View.GONE);
                tv_book_interpretation.setVisibility(View.VISIBLE);
                tv_complete_percentage.setText("已完成" + listBean.getRate() + "%");
                tv_book_interpretation.setText(listBean.getDescription());
                tv_complete_percentage.setBackgroundColor(mContext.getResources().getColor(R.color.color_EEFCF6));
            } else {
                tv_complete_percentage.setVisibility(View.VISIBLE);
                tv_day_number.setVisibility(View.VISIBLE);
                tv_surplus_day.setVisibility(View.VISIBLE);
                tv_book_interpretation.setVisibility(View.VISIBLE);
                tv_complete_percentage.setText("已完成" + listBean.getRate() + "%");
                tv_day_number.setText("每天" + listBean.getEveryday_words_num() + "词");
                tv_surplus_day.setText("剩余" + listBean.getSurplus_day() + "天");
                tv_book_interpretation.setText(listBean.getDescription());
                tv_complete_percentage.setBackgroundColor(mContext.getResources().getColor(R.color.color_FEFAED));
            }
        } else {
            tv_complete_percentage.setVisibility(View.GONE);
            tv_day_number.setVisibility(View.GONE);
            tv_surplus_day.setVisibility(View.GONE);
            tv_book_interpretation.setVisibility(View.VISIBLE);
            tv_book_interpretation.setText(listBean.getDescription());
        }
    }
}
