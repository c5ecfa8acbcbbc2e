package com.ralronex.wujiaxinli.module.listener.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.QuestionInfo;

import java.util.List;

import app.util.ImageLoader;

/**
 * @desc 督导问题记录 适配器: each logged question shows its first picture, which opens the picture
 * viewer (an item child click); a question without pictures shows none.
 */
public class QuestionListAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {

    public QuestionListAdapter(@Nullable List<QuestionInfo> data) {
        super(R.layout.item_listener_question, data);
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionInfo item) {
        boolean hasImage = item.getImgList() != null && !item.getImgList().isEmpty();
        helper.setGone(R.id.iv_question_image, hasImage);
        if (hasImage) {
            ImageLoader.load(helper.itemView.getContext(), R.drawable.shape_rectangle_solid_dcdee5_r12,
                    item.getImgList().get(0), helper.getView(R.id.iv_question_image));
        }
        helper.addOnClickListener(R.id.iv_question_image);
    }
}
