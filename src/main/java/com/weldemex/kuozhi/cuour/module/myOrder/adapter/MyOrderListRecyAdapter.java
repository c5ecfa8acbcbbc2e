/*
 * Binds one order to a list row: cover image, order number, title, price and a status label, with
 * a pay button shown only for orders in the created state.
 */
package com.weldemex.kuozhi.cuour.module.myOrder.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myOrder.bean.MyOrderBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader;

public class MyOrderListRecyAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    public MyOrderListRecyAdapter(int layoutResId, @Nullable List<MyOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyOrderBean item) {
        View topView = helper.getView(R.id.top_view);
        // Only the first row shows top_view; the other rows must set it to GONE explicitly because
        // row views are reused.
        if (helper.getLayoutPosition() == 0) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        RoundedImageView imageView = helper.getView(R.id.iv_cover);
        ImageLoader.load(mContext, R.drawable.default_course, item.getCover(), imageView);
        helper.setText(R.id.tv_order_num, String.format(mContext.getString(R.string.order_num), item.getSn()));
        helper.setText(R.id.tv_title, item.getTitle());
        // pay_amount is treated as hundredths and divided as a double, so 1999 becomes 19.99
        // before it is formatted with the price string.
        helper.setText(R.id.tv_price, String.format(mContext.getString(R.string.price), (double) item.getPay_amount() / 100));
        TextView tv_status = helper.getView(R.id.tv_order_status);
        TextView tv_go_pay = helper.getView(R.id.tv_go_pay);
        tv_status.setText(item.getStatus().getValue());
        // created marks the label selected and shows the go-pay button. Each other listed status
        // clears both, which matters because a reused view may still carry the created state.
        switch (item.getStatus()) {
            case created:
                tv_status.setSelected(true);
                tv_go_pay.setVisibility(View.VISIBLE);
                break;
            case paying:
            case paid:
            case refunding:
            case refunded:
            case success:
            case fail:
            case finished:
            case closed:
            case cancelled: {
                tv_status.setSelected(false);
                tv_go_pay.setVisibility(View.GONE);
            }
            break;
        }
    }
}
