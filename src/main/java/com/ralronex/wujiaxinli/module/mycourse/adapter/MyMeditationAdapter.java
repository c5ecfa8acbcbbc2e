/*
 * Binds each MyCourseBean to the meditation row. It is a slimmer version of the course row, with
 * no order number or validity term and a 10dp corner radius on the cover. Its two registered child
 * clicks go to MyCourseListFragment's listener, which opens the same detail page used for courses.
 */
package com.ralronex.wujiaxinli.module.mycourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

public class MyMeditationAdapter extends BaseQuickAdapter<MyCourseBean, BaseViewHolder> {
    public MyMeditationAdapter(@Nullable List<MyCourseBean> data) {
        super(R.layout.item_my_meditation, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyCourseBean item) {
        Context context = helper.itemView.getContext();
        ImageView imgV = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, item.getCourseTitle());
        helper.setVisible(R.id.iv_vip_tag, item.isVipGoods());

        // Visibility follows isShowPrice while the formatted price is always set, so recycled rows
        // never keep a stale price.
        helper.setVisible(R.id.tv_price, item.isShowPrice());
        helper.setText(R.id.tv_price, PriceFormatter.format(item.getOrderPrice()));
        helper.setText(R.id.tv_date, item.getEmpowerTime());
        ImageLoader.loadWithRadius(context, R.drawable.img_course_default,
                item.getCourseImg(), imgV, DensityUtils.toPx(mContext, 10.0F));
        helper.addOnClickListener(R.id.tv_action_btn);
        helper.addOnClickListener(R.id.cl_container);

    }
}
