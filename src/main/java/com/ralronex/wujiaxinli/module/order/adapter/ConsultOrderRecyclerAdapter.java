/*
 * Binds a ConsultOrder into the same row layout as the consult list, but for supervision orders:
 * the price suffix is hidden, the close button reads 关闭督导服务, and the content line always says
 * 通话服务订单. Status 1 shows an action button labelled 去督导 or 去聊天 according to serviceType, status 2
 * shows an outlined 去评价 button, and any other status leaves the action space empty. Four child
 * views are registered as click targets for the list's owner to handle.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderListResponse;

import app.util.FormatUtils;
import app.util.ImageLoader;

import app.util.date.DateUtils;

import java.util.List;

/**
 * 督导列表
 */
public class ConsultOrderRecyclerAdapter extends BaseQuickAdapter<ConsultOrderListResponse.ConsultOrder, BaseViewHolder> {


    public ConsultOrderRecyclerAdapter(@Nullable List<ConsultOrderListResponse.ConsultOrder> data) {
        super(R.layout.item_consult_order_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ConsultOrderListResponse.ConsultOrder item) {
        ImageView headImg = helper.getView(R.id.headImg);
        TextView titleTv = helper.getView(R.id.titleTv);
        TextView contentTv = helper.getView(R.id.contentTv);
        TextView timeTv = helper.getView(R.id.timeTv);
        TextView operationTvView = helper.getView(R.id.operationTv);
        TextView operationTv2View = helper.getView(R.id.operationTv2);
        TextView closeIv = helper.getView(R.id.tv_close_order);
        TextView statusTv = helper.getView(R.id.tv_status);

        helper.getView(R.id.tv_price_suf).setVisibility(View.GONE);
        statusTv.setText(FormatUtils.getOrderStatusText(item.getOrderServeStatus()));
        titleTv.setText(item.getTeacherNickName());
        closeIv.setText("关闭督导服务");
        timeTv.setText(DateUtils.toSlashDate(item.getCreatedTime()));
        // The summary button depends only on summaryStatus, not on the order status.
        operationTv2View.setVisibility(item.getSummaryStatus() == 1 ? View.VISIBLE : View.GONE);

        if (item.getOrderServeStatus() == 1) {//状态 待服务（去聊天/去通话）
            operationTvView.setVisibility(View.VISIBLE);

            // The supervision can be closed only while the status is 1 and no serve time has been
            // used. Any used duration, or any other status, hides the close button.
            if (item.getOrderServeUsedDuration() == 0) {
                closeIv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.GONE);
            }

            switch (item.getServiceType()) {
                case 0:
                    operationTvView.setText("去督导");
                    break;
                case 1:
                    operationTvView.setText("去聊天");
                    break;
            }

            operationTvView.setTextColor(mContext.getResources().getColor(R.color.white));
            operationTvView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_red_maxradius));
        } else if (item.getOrderServeStatus() == 2) {//已完成 (去评价)
            operationTvView.setVisibility(View.VISIBLE);
            operationTvView.setText("去评价");
            operationTvView.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            operationTvView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stoke_red_maxradius));
            closeIv.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same shape
            // whatever the status.
            operationTvView.setVisibility(View.INVISIBLE);
            closeIv.setVisibility(View.GONE);
        }

        //该类型按天显示时长，其余按分钟
        String leftTime;
        // This shows the total duration, not the remaining time. With primary type 1 and service
        // type 1 it is divided by 1440 (60*24) and truncated, so 4320 gives 3天 and 2000 gives 1天.
        if (1 == item.getPrimaryType() && 1 == item.getServiceType()) {
            int dayTime = new Integer(item.getOrderServeDuration()) / (60 * 24);
            leftTime = dayTime + "天";
        } else {
            leftTime = item.getOrderServeDuration() + "分钟";
        }

        contentTv.setText("通话服务订单 " + "时长" + leftTime);

        ImageLoader.loadRecommend(mContext, R.mipmap.test_recommend_list, item.getTeacherIcon(), headImg);

        helper.addOnClickListener(R.id.operationTv);
        helper.addOnClickListener(R.id.headImg);
        helper.addOnClickListener(R.id.operationTv2);
        helper.addOnClickListener(R.id.tv_close_order);
    }
}
