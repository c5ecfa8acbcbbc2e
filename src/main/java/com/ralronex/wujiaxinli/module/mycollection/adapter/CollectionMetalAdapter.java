/*
 * Renders each TorvaTraBean as an item_collection_metal row: the title, a tag image shown only for
 * VIP goods, a price view whose visibility follows the item's show-price flag, and a cover image
 * loaded with rounded corners.
 */
package com.ralronex.wujiaxinli.module.mycollection.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

/**
 * Binds each TorvaTraBean into an item_collection_metal row.
 */
public class CollectionMetalAdapter extends BaseQuickAdapter<TorvaTraBean, BaseViewHolder> {
    public CollectionMetalAdapter(@Nullable List<TorvaTraBean> data) {
        super(R.layout.item_collection_metal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TorvaTraBean data) {
        Context context = helper.itemView.getContext();
        ImageView iv = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setVisible(R.id.iv_vip_tag, data.isVipGoods());
        helper.setVisible(R.id.tv_price, data.isShowPrice());
        // The formatted price is written whether or not the price view is visible, so a hidden
        // price view still holds this item's value.
        helper.setText(R.id.tv_price, PriceFormatter.formatPrice(data.getGoodsPrice()));
        // Passes the default course drawable, the item's image list, the target view and a 4dp
        // corner radius converted to pixels.
        ImageLoader.loadWithRadius(context, R.drawable.img_course_default, data.getImageList(), iv, DensityUtils.dp2px(mContext, 4f));
    }
}
