/*
 * Binds each CourseBean to a course row: title, subtitle, a VIP tag, a price whose visibility
 * follows getListShowPrice, and a cover image loaded by Glide with a default placeholder.
 */
package com.ralronex.wujiaxinli.module.meditation.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

import app.util.PriceFormatter;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<CourseBean> data) {
        super(R.layout.item_course_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CourseBean being) {
        baseViewHolder.itemView.getContext();
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img);
        baseViewHolder.setText(R.id.tv_title, being.getCourseTitle());
        baseViewHolder.setText(R.id.tv_desc, being.getCourseSubTitle());

        baseViewHolder.setVisible(R.id.iv_vip_tag, being.isVipGoods());
        // The price text is filled in even when the price is hidden, and hiding it keeps its space
        // in the layout.
        baseViewHolder.setVisible(R.id.tv_course_price, being.getListShowPrice());
        baseViewHolder.setText(R.id.tv_course_price, PriceFormatter.formatPrice(being.getCoursePrice()));
        Glide.with(ivImg).load(being.getCourseImg()).placeholder(R.drawable.img_course_default).into(ivImg);
    }
}
