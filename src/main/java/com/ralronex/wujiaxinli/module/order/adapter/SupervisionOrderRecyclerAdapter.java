/*
 * Binds an OrderListResponse.Order into a supervision order row that shows the user's name, icon,
 * creation date and status text. Only a status of 1 shows the talk button. The head image, the
 * record button and the talk button are registered as click targets for the list's owner.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;

import app.util.FormatUtils;
import app.util.ImageLoader;

import app.util.date.DateUtils;

import java.util.List;

/**
 * 督导列表
 */
public class SupervisionOrderRecyclerAdapter extends BaseQuickAdapter<OrderListResponse.Order, BaseViewHolder> {


    public SupervisionOrderRecyclerAdapter(@Nullable List<OrderListResponse.Order> data) {
        super(R.layout.item_order_supervision_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListResponse.Order item) {
        ImageView headImg = helper.getView(R.id.headImg);
        TextView titleTv = helper.getView(R.id.titleTv);
        TextView contentTv = helper.getView(R.id.contentTv);
        TextView timeTv = helper.getView(R.id.timeTv);
        TextView toTalkTvView = helper.getView(R.id.toTalkTv);
        TextView statusText = helper.getView(R.id.tv_status);

        statusText.setText(FormatUtils.getOrderStatusText(item.getOrderServeStatus()));
        titleTv.setText(item.getUserNickName());
        timeTv.setText(DateUtils.toSlashDate(item.getCreatedTime()));

        //状态 待服务（去聊天/去通话）
        if (item.getOrderServeStatus() == 1) {
            toTalkTvView.setVisibility(View.VISIBLE);
        } else {
            toTalkTvView.setVisibility(View.GONE);
        }

        // The duration is always shown in minutes here, with no day conversion for any order type.
        contentTv.setText("通话服务订单" + " 时长" + item.getOrderServeDuration() + "分钟");
        ImageLoader.loadRecommendCached(mContext, R.mipmap.test_recommend_list, item.getUserIcon(), headImg);

        helper.addOnClickListener(R.id.headImg);
        // recordTv is never touched above, so its look and visibility come only from the layout.
        helper.addOnClickListener(R.id.recordTv);
        helper.addOnClickListener(R.id.toTalkTv);
    }
}
