/*
 * Each row shows the record's title and its cover, loaded from imageList with rounded corners and
 * img_course_default as the fallback. The host tells a tap on the row from a tap on the report
 * button by the child view id it receives: cl_container or tv_action_btn.
 */
package com.ralronex.wujiaxinli.module.torvatra.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.List;

/**
 * Binds each assessment record into an item_torva_tra row; the row and its report button go
 * through the item-child listener.
 */
public class TorvaTraAdapter extends BaseQuickAdapter<TorvaTraBean, BaseViewHolder> {

    public TorvaTraAdapter(@Nullable List<TorvaTraBean> data) {
        super(R.layout.item_torva_tra, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TorvaTraBean item) {
        Context context = helper.itemView.getContext();
        ImageView iv = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, item.getTitle());
        // The corner radius is 4dp, converted to pixels for the screen before it is passed.
        ImageLoader.loadWithRadius(context, R.drawable.img_course_default, item.getImageList(), iv, DensityUtils.dp2px(mContext, 4f));
        helper.addOnClickListener(R.id.tv_action_btn);
        // The container is registered as a child view as well, so taps on the whole row arrive
        // through the item-child listener and not the item click listener.
        helper.addOnClickListener(R.id.cl_container);
    }
}
