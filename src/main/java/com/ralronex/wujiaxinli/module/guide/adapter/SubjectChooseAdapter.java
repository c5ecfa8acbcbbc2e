/*
 * Binds each SubjectBean into a grid cell. The cell whose id equals selectedId gets white text,
 * the highlighted background and its selected icon; every other cell gets grey text, the plain
 * background and the normal icon. convert reads selectedId only when a row is bound, so after
 * setSelectedId the caller must call notifyDataSetChanged to restyle visible rows.
 */
package com.ralronex.wujiaxinli.module.guide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;

import app.util.ImageLoader;

import java.util.List;

public class SubjectChooseAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    /**
     * -1 stands for no selection: every cell draws unselected until an id is set.
     */
    public int selectedId = -1;

    public SubjectChooseAdapter(int layoutResId, @Nullable List<SubjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SubjectBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_title, item.getTagName());
        helper.setText(R.id.tv_desc, item.getTagContent());
        helper.setTextColor(R.id.tv_title, helper.itemView.getContext().getColor(item.getId() == selectedId ? R.color.white : R.color.color_323C32));
        helper.setTextColor(R.id.tv_desc, helper.itemView.getContext().getColor(item.getId() == selectedId ? R.color.white : R.color.color_C1C2C6));
        helper.setBackgroundRes(R.id.cl_container, item.getId() == selectedId ? R.drawable.shape_rectangle_solid_f45b63_r10 : R.drawable.shape_rectangle_solid_f6f6f6_r10);
        ImageLoader.loadImage(context, R.drawable.img_default_25, item.getId() == selectedId ? item.getTagImgSelect() : item.getTagImg(), (ImageView) helper.getView(R.id.iv_img));
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }
}
