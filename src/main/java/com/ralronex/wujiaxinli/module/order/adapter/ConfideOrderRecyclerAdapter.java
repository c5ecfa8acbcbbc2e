/*
 * Binds a ConsultOrder into one row of the consult order list and turns the order's serve status
 * into a status label and one action button. Status 0 gives a 去支付 button plus a close-order
 * button, status 1 gives a call or chat button chosen by serviceType, status 2 gives an outlined
 * 去评价 button, and any other status hides the action. After that it builds the remaining-time text
 * and registers five child click targets. If a row's bizSourceApp does not match the running app's
 * version string, the row is disabled, its buttons are hidden and their click handlers are
 * removed.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.text.TextUtils;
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

import app.pickmedia.AppConfig;

import java.util.List;

/**
 * 倾诉列表
 */
public class ConfideOrderRecyclerAdapter extends BaseQuickAdapter<ConsultOrderListResponse.ConsultOrder, BaseViewHolder> {


    public ConfideOrderRecyclerAdapter(@Nullable List<ConsultOrderListResponse.ConsultOrder> data) {
        super(R.layout.item_consult_order_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ConsultOrderListResponse.ConsultOrder item) {
        ImageView headImg = helper.getView(R.id.headImg);
        TextView titleTv = helper.getView(R.id.titleTv);
        TextView contentTv = helper.getView(R.id.contentTv);
        TextView timeTv = helper.getView(R.id.timeTv);
        TextView operationTvView = helper.getView(R.id.operationTv);
        TextView statusText = helper.getView(R.id.tv_status);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_refund_application = helper.getView(R.id.tv_refund_application);
        TextView operationTv2 = helper.getView(R.id.operationTv2);

        tv_price.setText(item.getOrderPayPrice());
        statusText.setText(FormatUtils.getOrderStatusText(item.getOrderServeStatus()));
        titleTv.setText(item.getTeacherNickName());
        timeTv.setText(DateUtils.toSlashDate(item.getCreatedTime()));

        // Every button's visibility is set on each bind, here and in the status branches below, so
        // a recycled row never keeps a state from the order it showed before.
        tv_refund_application.setVisibility(1 == item.getShowRefund() ? View.VISIBLE : View.GONE);
        operationTv2.setVisibility(item.getSummaryStatus() == 1 ? View.VISIBLE : View.GONE);
        // setGone with true makes the view VISIBLE, so the close-order button shows only for
        // unpaid orders (status 0).
        helper.setGone(R.id.tv_close_order, item.getOrderServeStatus() == 0);
        if (item.getOrderServeStatus() == 0) { //状态待付款(去支付)
            operationTvView.setVisibility(View.VISIBLE);
            operationTvView.setText("去支付");
            operationTvView.setTextColor(mContext.getColor(R.color.white));
            operationTvView.setBackground(mContext.getDrawable(R.drawable.shape_solid_red_maxradius));
        } else if (1 == item.getOrderServeStatus()) { //状态 待服务（去聊天/去通话）
            operationTvView.setVisibility(View.VISIBLE);
            switch (item.getServiceType()) {
                case 0:
                    operationTvView.setText("去通话");
                    break;
                case 1:
                    operationTvView.setText("去聊天");
                    break;
            }

            operationTvView.setTextColor(mContext.getColor(R.color.white));
            operationTvView.setBackground(mContext.getDrawable(R.drawable.shape_solid_red_maxradius));
        } else if (2 == item.getOrderServeStatus()) {//已完成 (去评价)
            operationTvView.setVisibility(View.VISIBLE);
            operationTvView.setText("去评价");
            operationTvView.setTextColor(mContext.getColor(R.color.theme_red));
            operationTvView.setBackground(mContext.getDrawable(R.drawable.shape_stoke_red_maxradius));
        } else {
            operationTvView.setVisibility(View.GONE);
        }

        //该类型按天显示剩余时长
        String leftTime;
        // Primary type 1 with service type 1 is shown in whole days: the value is divided by 86400
        // (60*60*24) and truncated, so 200000 becomes 2天. Other orders go through
        // formatDurationChinese.
        if (1 == item.getPrimaryType() && 1 == item.getServiceType()) {
            int dayTime = new Integer(item.getOrderServeRemainDuration()) / (60 * 60 * 24);
            leftTime = dayTime + "天";
        } else {
            leftTime = FormatUtils.formatDurationChinese(item.getOrderServeRemainDuration());
        }

        contentTv.setText(FormatUtils.getCourseTypeName(item.getProductType()) + "服务订单 " + "剩余时长" + leftTime);
        ImageLoader.loadRecommend(mContext, R.mipmap.test_recommend_list, item.getTeacherIcon(), headImg);

        helper.addOnClickListener(R.id.operationTv);
        helper.addOnClickListener(R.id.headImg);
        //申请退款
        helper.addOnClickListener(R.id.tv_refund_application);
        //小结
        helper.addOnClickListener(R.id.operationTv2);
        //关闭订单
        helper.addOnClickListener(R.id.tv_close_order);

        // This reset runs on every bind because the third-party check below disables the row, and
        // a recycled view would otherwise stay disabled.
        helper.itemView.setEnabled(true);

        //如果是第三方APP显示返回数据，不响应点击事件
        String bizSourceApp = AppConfig.getAppVersion();
        // Concatenating with "" turns the source into text, so a null source becomes the string
        // "null", and the row is treated as third-party unless the version string equals that.
        boolean isEquals = TextUtils.equals(item.getBizSourceApp() + "", bizSourceApp);
        if (!isEquals) { //如果是第三方来源的APP 隐藏操作按钮
            helper.itemView.setEnabled(false);
            helper.setVisible(R.id.operationTv, false)
                    .setVisible(R.id.tv_close_order, false)
                    .setVisible(R.id.operationTv2, false)
                    .setVisible(R.id.tv_refund_application, false);
            // Passing null removes the handlers that addOnClickListener set above. Those calls run
            // again on every bind, so a recycled row gets its handlers back.
            helper.setOnClickListener(R.id.headImg, null)
                    .setOnClickListener(R.id.operationTv, null)
                    .setOnClickListener(R.id.tv_refund_application, null)
                    .setOnClickListener(R.id.operationTv2, null)
                    .setOnClickListener(R.id.tv_close_order, null);
        }

    }
}
