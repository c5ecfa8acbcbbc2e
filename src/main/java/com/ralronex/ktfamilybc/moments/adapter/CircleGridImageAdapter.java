/*
 * Shows ImageInfo entries as square grid cells sized from the screen width, loading each original
 * image URL with Glide and showing a placeholder until it arrives.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.ImageInfo;

import java.util.List;

import app.util.DensityUtils;

public class CircleGridImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    public CircleGridImageAdapter(List<ImageInfo> data) {
        super(R.layout.fbc_item_circle_grid_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ImageInfo item) {
        // square cell: screen width minus 60dp and 18dp, split into three columns
        int width = (DensityUtils.DisplayUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60.0F) - DensityUtils.dp2px(mContext, 18.0F))/3;

        // For a 1080px screen at density 3 the width is (1080 - 180 - 54) / 3 = 282px; integer
        // division drops any remainder, and the cell's height and width both use it.
        ImageView imageView = helper.getView(R.id.gridImg);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Setting the params back makes the view lay out again at the square size.
        imageView.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(item.getOriginalImageUrl())
                .placeholder(com.ralronex.baselib.R.drawable.base_default_img_bg)
                .into(imageView);
    }
}
