/*
 * Binds each hot category, a TagBean, to one item_home_category row: the title goes into the text
 * view, and the icon is loaded through ImageLoader's banner loader.
 */
package com.ralronex.wujiaxinli.module.mainhome.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.TagBean;

import java.util.List;

import app.util.ImageLoader;

/** The home tab's hot categories: each one's picture and title. */
public class HomeCategoryAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public HomeCategoryAdapter(@Nullable List<TagBean> data) {
        super(R.layout.item_home_category, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tv_category_title, item.getTitle());
        ImageView icon = helper.getView(R.id.iv_category_icon);
        // The row's own ImageView supplies both the context and the target, so binding needs no
        // context held by the adapter.
        ImageLoader.loadBanner(icon.getContext(), item.getIcon(), icon);
    }
}
