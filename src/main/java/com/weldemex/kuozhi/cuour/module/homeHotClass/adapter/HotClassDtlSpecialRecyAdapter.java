/*
 * Binds each special-service entry of a class to a row, showing its name as text and loading its
 * icon into the rounded image. The image loader also receives the white color, read from the
 * context's resources for every row.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader;

public class HotClassDtlSpecialRecyAdapter extends BaseQuickAdapter<ClassInfoBean.SpecialServicesBean, BaseViewHolder> {

    public HotClassDtlSpecialRecyAdapter(int layoutResId, @Nullable List<ClassInfoBean.SpecialServicesBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassInfoBean.SpecialServicesBean item) {
        RoundedImageView iv_special = (RoundedImageView) helper.getView(R.id.iv_special);
        helper.setText(R.id.tv_special, item.getServiceName());
        ImageLoader.loadImage(mContext, mContext.getResources().getColor(R.color.white), item.getServiceIcon(), iv_special);
    }

}
