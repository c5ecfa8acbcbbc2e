/*
 * Binds one team member row: avatar, nickname, record count and a status area chosen by the
 * member's is_record code. Each bind first hides the cancel icon. The switch then shows either the
 * plain today-status text or the action button, and sets that view's label, background and color.
 * Taps on the action button and the cancel icon are registered as child clicks, so the screen that
 * owns the adapter handles them through the adapter's child-click listener. The divider and the
 * count color depend on the holder's adapter position.
 */
package com.weldemex.kuozhi.cuour.module.homewordteam.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader;

public class AdapterMyTeam extends BaseQuickAdapter<TeamPageBean.ListBean, BaseViewHolder> {
    public AdapterMyTeam(int layoutResId, @Nullable List<TeamPageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamPageBean.ListBean item) {
        RoundedImageView userImg=helper.getView(R.id.iv_user_img);
        ImageView cancelImg=helper.getView(R.id.iv_cancel);
        View view=helper.getView(R.id.view);
        TextView memberName=helper.getView(R.id.tv_my_name);
        TextView recordCount=helper.getView(R.id.tv_my_record_number);
        TextView todayRecord=helper.getView(R.id.tv_today_record);
        TextView operate=helper.getView(R.id.tv_urge_learn);
        // The default avatar drawable is passed as the placeholder for when the small avatar is
        // missing or still loading.
        ImageLoader.loadImage(mContext, R.drawable.icon_mine_def_avatar,item.getSmallAvatar(),userImg);
        memberName.setText(item.getNickname());
        recordCount.setText(String.valueOf(item.getRecord_num()));
        // Hidden on every bind so that only code 5 shows it; without this reset a recycled row
        // from a code 5 item would keep the icon.
        cancelImg.setVisibility(View.GONE);
        // Codes 0 and 1 show only today's status text; codes 2 to 6 hide it and show the action
        // button instead.
        switch (item.getIs_record()){
            case 0:
                operate.setVisibility(View.GONE);
                todayRecord.setVisibility(View.VISIBLE);
                todayRecord.setText("今日未打卡");
                todayRecord.setTextColor(mContext.getResources().getColor(R.color.color_D6D6D6));
                break;
            case 1:
                operate.setVisibility(View.GONE);
                todayRecord.setVisibility(View.VISIBLE);
                todayRecord.setText("今日已打卡");
                todayRecord.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                break;
            case 2:
                operate.setVisibility(View.VISIBLE);
                todayRecord.setVisibility(View.GONE);
                operate.setText("督促学习");
                operate.setBackgroundResource(R.mipmap.bg_urge_learn);
                operate.setTextColor(mContext.getResources().getColor(R.color.color_FDD34B));
                break;
            case 3:
                operate.setVisibility(View.VISIBLE);
                todayRecord.setVisibility(View.GONE);
                operate.setText("已督促");
                operate.setBackgroundResource(R.mipmap.bg_urge_learn_uncheck);
                operate.setTextColor(mContext.getResources().getColor(R.color.color_DEDEDE));
                break;
            // Codes 4 and 6 share the same label, background and color.
            case 4:
            case 6:
                operate.setVisibility(View.VISIBLE);
                todayRecord.setVisibility(View.GONE);
                operate.setText("申请换队友");
                operate.setBackgroundResource(R.mipmap.bg_urge_learn);
                operate.setTextColor(mContext.getResources().getColor(R.color.color_FDD34B));
                break;
            case 5:
                cancelImg.setVisibility(View.VISIBLE);
                operate.setVisibility(View.VISIBLE);
                todayRecord.setVisibility(View.GONE);
                operate.setText("匹配中......");
                // Zero clears any background left on a recycled row by the other action cases, so
                // the matching label shows as plain text.
                operate.setBackgroundResource(0);
                operate.setTextColor(mContext.getResources().getColor(R.color.color_FDD34B));
                break;
        }
        // Both views report taps to the same child-click listener, where the handler tells them
        // apart by view id.
        helper.addOnClickListener(R.id.tv_urge_learn).addOnClickListener(R.id.iv_cancel);
        Log.i("AAAAAAAA",helper.getAdapterPosition()+"");
        // getAdapterPosition counts from the start of the adapter, including any header, so only
        // the holder at position 1 hides the divider view and uses color_FDD34B for the count.
        // Every other row shows the divider and uses color_0DD280. Both branches set both values,
        // so a recycled row never keeps the other styling.
        if (helper.getAdapterPosition()==1){
            view.setVisibility(View.GONE);
            recordCount.setTextColor(mContext.getResources().getColor(R.color.color_FDD34B));
        }else {
            view.setVisibility(View.VISIBLE);
            recordCount.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
        }
    }
}
