/*
 * Binds each mode entry to a list row: the entry's name as the title, a fixed subtitle, and its
 * icon loaded through ImageLoader with a white colour resource passed alongside the URL.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;

import java.util.List;

import app.util.ImageLoader;

public class EllaRiaModeRecyAdapter extends BaseQuickAdapter<EllaRiaModeBean, BaseViewHolder> {

    public EllaRiaModeRecyAdapter(int layoutResId, @Nullable List<EllaRiaModeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EllaRiaModeBean item) {
        View divider = helper.getView(R.id.divider);

        // Only the row at layout position 0 hides its divider. Every other row sets it visible
        // again, because a recycled row may still hold GONE from an earlier bind.
        if (helper.getLayoutPosition() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_title, item.getName());
        helper.getView(R.id.tv_subtitle).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_subtitle, "阶段性测试，步步为营");
        ImageView iconView = helper.getView(R.id.iv_icon);
        ImageLoader.loadImage(mContext, R.color.white, item.getIcon(), iconView);
    }
}
