/*
 * Binds coupon records to list rows through BaseQuickAdapter, filling name, scope, validity date
 * and value for each item. The status given at construction applies to every row and decides which
 * cover image the row shows.
 */
package com.weldemex.kuozhi.cuour.module.myCoupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myCoupon.bean.MyCouponBean;

import java.util.List;

import app.util.date.DateUtils;

public class MyCouponRecyAdapter extends BaseQuickAdapter<MyCouponBean, BaseViewHolder> {
  /**
   * 2 means used and 3 means expired; any other value leaves iv_cover with its layout image.
   */
  public int status;
    public MyCouponRecyAdapter(int layoutResId, @Nullable List<MyCouponBean> data,int status) {
        super(layoutResId, data);
        this.status=status;
    }

    @Override
    public void convert(BaseViewHolder helper, MyCouponBean item) {
        View topView = helper.getView(R.id.top_view);
        // Only the first row shows top_view, giving the list a leading gap.
        if (helper.getLayoutPosition() == 0) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        TextView tvRange = helper.getView(R.id.tv_range);
        TextView tvDeadline = helper.getView(R.id.tv_deadline);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvUnit = helper.getView( R.id.tv_unit);
        helper.setText(R.id.tv_name,item.getBatchName());
        // The deadline is formatted as yyyy.MM.dd and inserted into the coupon_valid_time string.
        tvDeadline.setText(String.format(mContext.getResources().getString(R.string.coupon_valid_time), DateUtils.format(item.getDeadline(),"yyyy.MM.dd")));
        tvRange.setText(item.getTargetName());

        //（minus:减多少钱；discount:打折）
        if("minus".equals(item.getType())){
            tvUnit.setText("元");
            // Amount-off coupons show only the integer part: a rate of "50.00" becomes "50", the
            // dot escaped because split takes a regex.
            tvMoney.setText(item.getRate().split("\\.")[0]);
        }else if("discount".equals(item.getType())){
            tvUnit.setText("折");
            // Discount coupons show the rate text unchanged, for example "8.5" beside 折.
            tvMoney.setText(item.getRate());
        }

        if(status==2){//2已使用 3已过期
            ImageView imageView = helper.getView(R.id.iv_cover);
            imageView.setImageResource(R.drawable.icon_coupon_used);
        }else if(status==3){//2已使用 3已过期
            ImageView imageView = helper.getView(R.id.iv_cover);
            imageView.setImageResource(R.drawable.icon_coupon_expired);
        }


    }
}
