package com.ralronex.wujiaxinli.module.our.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackImage;

import app.util.ImageLoader;

import java.util.List;

/**
 * The feedback images: the placeholder shows the add picture and no delete button; an image
 * shows its picture and a delete button. Both go through the item-child listener.
 */
public class FeedbackImageAdapter extends BaseQuickAdapter<FeedbackImage, BaseViewHolder> {

    public FeedbackImageAdapter(@Nullable List<FeedbackImage> data) {
        super(R.layout.item_feedback_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackImage item) {
        ImageView image = helper.getView(R.id.image);
        if (item.isShowAdd()) {
            image.setImageResource(R.drawable.wujia_add_image);
        } else {
            ImageLoader.load(mContext, R.drawable.img_course_default, item.getImagepath(), image);
        }
        helper.setVisible(R.id.deleteImg, !item.isShowAdd());
        helper.addOnClickListener(R.id.image);
        helper.addOnClickListener(R.id.deleteImg);
    }
}
