/*
 * Binds one team-member entry to a list row, showing the avatar, the number of check-in days in
 * the last seven days, and a name label. The current user's row shows the fixed label "我", and its
 * add-to-team button is disabled. Every other row shows the member's nickname in a separate text
 * view, and its button is enabled. Clicks on that button go to the hosting screen through the
 * adapter's child-click listener.
 */
package com.weldemex.kuozhi.cuour.module.homeword.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader;

public class OrganizeTeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {
    public OrganizeTeamAdapter(int layoutResId, @Nullable List<TeamListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, TeamListBean.ListBean listBean) {
        RoundedImageView iv_book_img = holder.getView(R.id.iv_myself_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_other_name = holder.getView(R.id.tv_other_name);
        TextView tv_record_progress = holder.getView(R.id.tv_record_progress);
        TextView tv_add_team = holder.getView(R.id.tv_add_team);
        ImageLoader.loadImage(mContext, R.mipmap.bg_basics_word, listBean.getSmallAvatar(), iv_book_img);
        tv_record_progress.setText("近七天打卡" + listBean.getPunchClockTotal() + "天");
        // Both branches set visibility and the enabled flag explicitly. RecyclerView reuses rows,
        // so a row bound earlier for a different member would otherwise keep that member's state.
        if (listBean.isMySelf()) {
            tv_other_name.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText("我");
            tv_add_team.setEnabled(false);
        } else {
            tv_other_name.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_other_name.setText(listBean.getNickname());
            tv_add_team.setEnabled(true);
        }

        // The click is delivered as an item child click. A disabled view does not perform clicks,
        // so the button in the current user's row stays inert.
        holder.addOnClickListener(R.id.tv_add_team);
    }
}
