/*
 * Shows a list of expression icons, one ImageView per item.
 */
package com.weldemex.kuozhi.cuour.gensee.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.model.ValueHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;

import java.util.List;

public class ExpressionAdapter extends BaseQuickAdapter<ValueHolder, BaseViewHolder> {
    public ExpressionAdapter(@Nullable List<ValueHolder> data) {
        super(R.layout.adapter_expression, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ValueHolder item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // The item's count value is used directly as a drawable resource id, so each ValueHolder
        // must carry a valid resource id there.
        imageView.setImageResource(item.getCount());
    }
}
