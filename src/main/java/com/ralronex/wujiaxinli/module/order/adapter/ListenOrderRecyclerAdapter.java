/*
 * Binds an OrderListResponse.Order into one row of the 晤听 order list and shows the user's name and
 * icon. The row has two buttons: a call-back or re-chat button, and a summary button whose label
 * depends on summaryStatus. The status text and the remaining-time line are built through
 * FormatUtils, in the same way as in the consult order rows. Both buttons are registered as child
 * click targets for the list's owner.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.content.Context;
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
 * 晤听列表
 */
public class ListenOrderRecyclerAdapter extends BaseQuickAdapter<OrderListResponse.Order, BaseViewHolder> {


    public ListenOrderRecyclerAdapter(@Nullable List<OrderListResponse.Order> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListResponse.Order item) {
        Context context = helper.itemView.getContext();
        ImageView headImg = helper.getView(R.id.headImg);
        TextView titleTv = helper.getView(R.id.titleTv);
        TextView contentTv = helper.getView(R.id.contentTv);
        TextView timeTv = helper.getView(R.id.timeTv);
        TextView operationTvView = helper.getView(R.id.operationTv);
        TextView toTalkTvView = helper.getView(R.id.toTalkTv);
        TextView statusText = helper.getView(R.id.tv_status);

        statusText.setText(FormatUtils.getOrderStatusText(item.getOrderServeStatus()));

        // The call-back button needs a status of 0 or 1 and also showCallBack equal to 1.
        // serviceType 0 labels it with call_back, and 1 labels it with re_chat.
        if (item.getOrderServeStatus() == 1 || item.getOrderServeStatus() == 0) {//状态 待服务（去聊天/去通话）
            if (item.getShowCallBack() == 1) {
                toTalkTvView.setVisibility(View.VISIBLE);
                switch (item.getServiceType()) {
                    case 0:
                        toTalkTvView.setText(context.getString(R.string.call_back));
                        break;
                    case 1:
                        toTalkTvView.setText(context.getString(R.string.re_chat));
                        break;
                }
            } else {
                toTalkTvView.setVisibility(View.GONE);
            }
        } else {
            toTalkTvView.setVisibility(View.GONE);
        }

        titleTv.setText(item.getUserNickName());
        timeTv.setText(DateUtils.toSlashDate(item.getCreatedTime()));

        // The summary button appears only for status 7 or 3. setVisible(false) makes it INVISIBLE,
        // so it keeps its space in the row.
        if (7 == item.getOrderServeStatus() || 3 == item.getOrderServeStatus()) {
            helper.setVisible(R.id.operationTv, true);
        } else {
            helper.setVisible(R.id.operationTv, false);
        }

        // A summaryStatus of 1 labels the button 查看小结 (view summary), and any other value labels
        // it 填写小结 (write summary).
        operationTvView.setText(item.getSummaryStatus() == 1 ? "查看小结" : "填写小结");

        //该类型按天显示剩余时长
        String leftTime;
        // For primary type 1 with service type 1, the value is divided by 86400 and truncated, so
        // 90000 shows as 1天.
        if (1 == item.getPrimaryType() && 1 == item.getServiceType()) {
            int dayTime = new Integer(item.getOrderServeRemainDuration()) / (60 * 60 * 24);
            leftTime = dayTime + "天";
        } else {
            leftTime = FormatUtils.formatDurationChinese(item.getOrderServeRemainDuration());
        }
        contentTv.setText(FormatUtils.getCourseTypeName(item.getProductType()) + "服务订单 " + "剩余时长" + leftTime);

        ImageLoader.loadRecommend(mContext, R.mipmap.test_recommend_list, item.getUserIcon(), headImg);

        helper.addOnClickListener(R.id.operationTv);
        helper.addOnClickListener(R.id.toTalkTv);

    }
}
