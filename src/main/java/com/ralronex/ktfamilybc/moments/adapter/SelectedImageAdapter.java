/*
 * Shows images picked for a post; an item whose flag is set is the add-image tile with a fixed
 * icon and no close button, and other items load their URI with Glide.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.model2.ImageResult;

public class SelectedImageAdapter extends BaseQuickAdapter<ImageResult, BaseViewHolder> {

    public SelectedImageAdapter() {
        super(R.layout.fbc_item_publish_image, null);
    }

    @Override
    public void convert(BaseViewHolder helper, ImageResult item) {

        if (item.getFlag()) {
            helper.setImageResource(R.id.selectedImageIV, R.mipmap.fbc_ic_publish_image_select);
            helper.setVisible(R.id.closeIV, false);

        } else {
            Glide.with(mContext)
                    .load(item.getUri())
                    .into( (ImageView)helper.getView(R.id.selectedImageIV));
            helper.setVisible(R.id.closeIV, true);
        }

        // Registered on every row, but the close view is visible only on real image rows.
        helper.addOnClickListener(R.id.closeIV);

    }
}
