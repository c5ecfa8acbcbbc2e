/*
 * Binds each CourseBean to one row of the meditation list. It sets the title, shows the total time
 * as the description, and sets the listen count. The VIP tag and the price are each shown or
 * hidden by their own bean flags. The price text goes through PriceFormatter, and the cover loads
 * with rounded corners.
 */
package com.ralronex.wujiaxinli.module.meditation.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

/**
 * 冥想列表adapter
 */
public class MeditationListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public MeditationListAdapter(@Nullable List<CourseBean> data) {
        super(R.layout.item_meditation_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CourseBean item) {
        Context context = holder.itemView.getContext();
        ImageView iv = holder.getView(R.id.iv_img);

        // The listen count is hidden on every row before its text is set, so the count assigned
        // below is never visible.
        holder.setVisible(R.id.tv_listen_num,false);
        holder.setText(R.id.tv_title,item.getCourseTitle());
        holder.setText(R.id.tv_desc,item.getTotalTime());
        holder.setText(R.id.tv_listen_num,item.getListenCount());
        holder.setVisible(R.id.iv_vip_tag,item.isVipGoods());
        // Price visibility depends only on getListShowPrice() and is independent of the VIP tag.
        holder.setVisible(R.id.tv_course_price,item.getListShowPrice());
        holder.setText(R.id.tv_course_price, PriceFormatter.format(item.getCoursePrice()));
        // The corner radius is 10dp converted to pixels through the adapter's mContext, and
        // img_course_default is the placeholder.
        ImageLoader.loadWithRadius(
                            context, R.drawable.img_course_default, item.getCourseImg(), iv,
                            DensityUtils.dpToPx(mContext,10.0F));
    }
}
