/*
 * Binds PriceItemBean options into selectable cards and draws the checked background when select
 * is 1. useServiceTitle is fixed at construction and is false by default. It picks the text
 * layout: either the service title over the goods title with the tag hidden, or the goods title
 * alone with an optional tag.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;

import java.util.List;

public class VoiceListAdapterV2 extends BaseQuickAdapter<PriceItemBean, BaseViewHolder> {

    public final boolean useServiceTitle;

    public VoiceListAdapterV2(@Nullable List<PriceItemBean> data) {
        this(data, false);
    }

    public VoiceListAdapterV2(@Nullable List<PriceItemBean> data, boolean useServiceTitle) {
        super(R.layout.item_voice_list_v2, data);
        this.useServiceTitle = useServiceTitle;
    }

    @Override
    public void convert(BaseViewHolder helper, PriceItemBean item) {
        if (item == null) {
            return;
        }
        helper.setBackgroundRes(R.id.content, 1 ==
                        item.getSelect() ? R.drawable.shape_service_type_checked_v2 :
                        R.drawable.shape_service_type_normal);
        // useServiceTitle is final, so every row of one adapter takes the same branch, and a view
        // hidden by one branch is never needed by the other.
        if (useServiceTitle) {
            helper.setText(R.id.tv_title, item.getServiceTitle());
            helper.setText(R.id.tv_type, item.getGoodsTitle());
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_title, item.getGoodsTitle());
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.getGoodsTag()));
            helper.setText(R.id.tv_tag, item.getGoodsTag());
        }
    }
}
