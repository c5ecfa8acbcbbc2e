/*
 * Binds circle posts into feed cards: CircleItemLayout draws the post body, and the adapter adds
 * the like and comment counts, a like icon chosen by praise status and, when enabled, an audit
 * badge. Tapping the like count flips the stored praise status and rebinds that row.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;
import com.ralronex.ktfamilybc.moments.layout.CircleItemLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.CircleItem;

public class CircleInspirationItemAdapter extends BaseQuickAdapter<CircleItem, BaseViewHolder> {

    public boolean showAuditStatus;

    public CircleInspirationItemAdapter(boolean showAuditStatus) {
        super(R.layout.fbc_item_inspiration, null);
        this.showAuditStatus = showAuditStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, CircleItem item) {

        CircleItemLayout circleItemView = helper.getView(R.id.circleItemView);
        circleItemView.bindItem(item, true, showAuditStatus);

        TextView likeCountTv = helper.getView(R.id.likeCountTv);
        // Concatenating with an empty string avoids setText(int), which would read the count as a
        // string resource id.
        likeCountTv.setText("" + item.getPraiseCount());

        Drawable likeCountIcon;
        if (item.getPraiseStatus() == 1) {
            likeCountIcon = mContext.getDrawable(R.mipmap.fbc_ic_like_count_liked);
        } else {
            likeCountIcon = mContext.getDrawable(R.mipmap.fbc_ic_like_count);
        }
        // Compound drawables are drawn only once their bounds are set, so the minimum size is
        // applied before attaching.
        likeCountIcon.setBounds(0, 0, likeCountIcon.getMinimumWidth(), likeCountIcon.getMinimumHeight());
        likeCountTv.setCompoundDrawables(likeCountIcon, null, null, null);
        likeCountTv.setOnClickListener(v -> toggleLike(item, helper, v));
        helper.addOnClickListener(R.id.likeCountTv);

        helper.setText(R.id.commentCountTv, "" + item.getCommentCount());
        helper.addOnClickListener(R.id.menuBtn);

        if (showAuditStatus) {
            ImageView auditStatusIV = helper.getView(R.id.auditStatus);
            // Status 0 shows the auditing icon and 2 the failed one; other values clear the image
            // so a recycled row loses any old badge.
            if (item.getAuditArtificialStatus() == 0) {
                auditStatusIV.setImageResource(R.mipmap.fbc_ic_auditing);
            } else if (item.getAuditArtificialStatus() == 2) {
                auditStatusIV.setImageResource(R.mipmap.fbc_ic_audit_fail);
            } else {
                auditStatusIV.setImageDrawable(null);
            }
        }
    }

    @SensorsDataInstrumented
    public final void toggleLike(CircleItem item, BaseViewHolder helper, View view) {
        if (item.getPraiseStatus() == 1) {
            item.setPraiseStatus(0);
        } else {
            item.setPraiseStatus(1);
        }
        notifyItemChanged(helper.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
