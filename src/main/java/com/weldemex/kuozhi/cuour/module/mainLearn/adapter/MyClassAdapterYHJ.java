/*
 * Quick-adapter listing the user's classrooms on the shared item_learn_history layout. It fills
 * only tv_title, so the layout's classroom-name text keeps whatever the layout gives it.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import java.util.List;

/**
 * One row per classroom the user studies in: its title.
 */
public class MyClassAdapterYHJ extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {

    public MyClassAdapterYHJ(@Nullable List<ClassInfoBean> data) {
        super(R.layout.item_learn_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassInfoBean item) {
        // No child clicks are registered; taps come from the adapter's whole-item listener.
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
