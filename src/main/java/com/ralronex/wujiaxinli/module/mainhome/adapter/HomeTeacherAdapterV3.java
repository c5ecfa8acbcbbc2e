/*
 * Binds one TeacherInfoBean into each row of a home-page list. BaseQuickAdapter inflates
 * item_home_teacher_list_v3 and calls convert for each row it binds, and convert copies prices,
 * photo, counts, name, sex and address, availability and up to three field tags into that row. The
 * only state besides the data list is the public hideFirstOrder flag, which is read on every bind.
 * Rows are recycled, so each bind sets every toggled widget on every branch and no row keeps the
 * look of the teacher it showed before.
 */
package com.ralronex.wujiaxinli.module.mainhome.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;

import app.util.ImageLoader;

import java.util.List;

public class HomeTeacherAdapterV3 extends BaseQuickAdapter<TeacherInfoBean, BaseViewHolder> {

    /**
     * When true, every row hides both the first-order price and its tag, whatever the item's
     * firstOrder says. Rows already on screen keep their old look until they are bound again.
     */
    public boolean hideFirstOrder=false;

    public HomeTeacherAdapterV3(@Nullable List<TeacherInfoBean> data) {
        super(R.layout.item_home_teacher_list_v3, data);
    }


    @Override
    public void convert(BaseViewHolder helper, TeacherInfoBean itemBean) {

        helper.getView(R.id.view);
        TextView mTvHelpNumber = helper.getView(R.id.tv_help_number);
        TextView mTvSpeakImmediately = helper.getView(R.id.tv_speak_immediately);
        TextView tv_recommend_rate = helper.getView(R.id.tv_recommend_rate);
        TextView tv_teacher_name = helper.getView(R.id.tv_teacher_name);
        TextView tv_sex_address = helper.getView(R.id.tv_sex_address);
        ImageView iv_teacher_image = helper.getView(R.id.iv_teacher_image);
        TextView tv_old_price = helper.getView(R.id.tv_old_price);

        ImageView mIvStart1 = helper.getView(R.id.iv_start1);
        ImageView mIvStart2 = helper.getView(R.id.iv_start2);
        ImageView mIvStart3 = helper.getView(R.id.iv_start3);

        TextView tv_type1 = helper.getView(R.id.tv_type1);
        TextView tv_type2 = helper.getView(R.id.tv_type2);
        TextView tv_type3 = helper.getView(R.id.tv_type3);

        // With an empty list nothing below runs, so the row's widgets keep whatever they last
        // showed.
        if (getData().size() < 1) {
            return;
        }


        // Prices are strings and are joined after the currency sign exactly as they come, so a
        // null price would show the text null.
        helper.setText(R.id.tv_fir_order_price, "￥" + itemBean.getShowPrice());

        helper.setText(R.id.tv_old_price, "￥" + itemBean.getOldPrice());
        // OR-ing the strike-through bit into the current flags keeps the paint's other flags.
        // Repeating it on a recycled view changes nothing.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The struck-out old price and its caption appear only when the two price strings differ,
        // ignoring case. For 68 and 99 both show; for 99 and 99 both hide.
        helper.setVisible(R.id.tv_fir_order_price_desc,
                !itemBean.getShowPrice().equalsIgnoreCase(itemBean.getOldPrice()));
        helper.setVisible(R.id.tv_old_price,
                !itemBean.getShowPrice().equalsIgnoreCase(itemBean.getOldPrice()));

        if (hideFirstOrder){
            helper.setVisible(R.id.tv_fir_order_price, false);
            helper.setVisible(R.id.stv_fir_order_tag, false);
        }else {
            // firstOrder 0 shows the price and hides the tag, and 1 shows the tag and hides the
            // price. Any other value, such as 2, hides both.
            helper.setVisible(R.id.tv_fir_order_price, itemBean.getFirstOrder() == 0);
            helper.setVisible(R.id.stv_fir_order_tag, 1 == itemBean.getFirstOrder());

        }
        //设置图片
        ImageLoader.loadCropped(mContext, R.drawable.img_banner_default_bg, itemBean.getUserIcon(), iv_teacher_image);
        // Appending an empty string turns the count into text, because passing the bare int to
        // setText would be read as a string resource id.
        mTvHelpNumber.setText(itemBean.getServiceCount() + "");
        // serviceEvaluate is shown as a whole percent, so 95 becomes 95%.
        tv_recommend_rate.setText(itemBean.getServiceEvaluate() + "%");
        tv_teacher_name.setText(itemBean.getUserNickname());
        // Only 0 gives the male prefix; every other value, including unknown ones, gets the female
        // prefix.
        if (itemBean.getUserSex() == 0) {
            tv_sex_address.setText("男 " + itemBean.getUserAddress());
        } else {
            tv_sex_address.setText("女 " + itemBean.getUserAddress());
        }

        int status = itemBean.getTeacherStatus();//0在线 1服务中 其他休息中
        int typeTea = itemBean.getUserType();//2 督导师

        // userType is consulted only in the online state. The in-service and resting states show
        // the same text for every type.
        if (status == 0) {
            if(2==typeTea){
                mTvSpeakImmediately.setText("可督导");
            }else{
                mTvSpeakImmediately.setText("可倾诉");
            }
            mTvSpeakImmediately.setBackground(mContext.getDrawable(R.drawable.shape_retangle_solid_red_r14));
            helper.setImageResource(R.id.iv_teacher_status, R.drawable.iv_teacher_status_online);
        } else if (status == 1) {
            mTvSpeakImmediately.setText("服务中");
            mTvSpeakImmediately.setBackground(mContext.getDrawable(R.drawable.shape_retangle_solid_blue_r14));
            helper.setImageResource(R.id.iv_teacher_status, R.drawable.iv_teacher_status_in_service);

        } else {
            mTvSpeakImmediately.setText("休息中");
            mTvSpeakImmediately.setBackground(mContext.getDrawable(R.drawable.shape_retangle_solid_gray_r14));
            helper.setImageResource(R.id.iv_teacher_status, R.drawable.iv_teacher_status_offline);
        }
        // All three tags are set to INVISIBLE first, so a recycled row drops the previous
        // teacher's tags while keeping their layout space.
        tv_type1.setVisibility(View.INVISIBLE);
        tv_type2.setVisibility(View.INVISIBLE);
        tv_type3.setVisibility(View.INVISIBLE);

        // A list of one to three names fills that many tags in order. An empty list, or one with
        // four or more entries, leaves all three hidden.
        if (itemBean.getTeacherFiled().size() == 1) {
            tv_type1.setVisibility(View.VISIBLE);
            tv_type1.setText(itemBean.getTeacherFiled().get(0));
        } else if (itemBean.getTeacherFiled().size() == 2) {
            tv_type1.setVisibility(View.VISIBLE);
            tv_type2.setVisibility(View.VISIBLE);
            tv_type1.setText(itemBean.getTeacherFiled().get(0));
            tv_type2.setText(itemBean.getTeacherFiled().get(1));
        } else if (itemBean.getTeacherFiled().size() == 3) {
            tv_type1.setVisibility(View.VISIBLE);
            tv_type2.setVisibility(View.VISIBLE);
            tv_type3.setVisibility(View.VISIBLE);
            tv_type1.setText(itemBean.getTeacherFiled().get(0));
            tv_type2.setText(itemBean.getTeacherFiled().get(1));
            tv_type3.setText(itemBean.getTeacherFiled().get(2));
        }

        helper.setText(R.id.tv_user_sign, itemBean.getUserAutograph());
    }
}
