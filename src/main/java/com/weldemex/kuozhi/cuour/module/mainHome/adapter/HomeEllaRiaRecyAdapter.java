/*
 * Binds exam items into a home-screen list row by row. convert delegates to bindTopic, which
 * either dims the card for a placeholder item with id -1 or fills in the title, a rotating cover,
 * a progress bar with a percentage and an action label that depends on the exam status. Because
 * BaseQuickAdapter recycles rows, each branch sets every view's visibility and content explicitly.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaHomeBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeEllaRiaRecyAdapter extends BaseQuickAdapter<EllaRiaHomeBean, BaseViewHolder> {

    public HomeEllaRiaRecyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EllaRiaHomeBean item) {
        bindTopic(helper, item);
    }

    protected void bindTopic(BaseViewHolder helper, EllaRiaHomeBean item) {
        View divider = helper.getView(R.id.divider);
        // Only the row at layout position 0 shows the divider; every other row hides it so that a
        // recycled first row does not carry it along.
        if (helper.getLayoutPosition() == 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        RoundedImageView imgEllaria = helper.getView(R.id.iv_ellaria_cover);
        RoundedImageView imgEllariaMask = helper.getView(R.id.iv_ellaria_mask);
        TextView tvEllariaName = helper.getView(R.id.tv_ellaria_name);
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        TextView tvEllariaPercent = helper.getView(R.id.tv_ellaria_percent);
        TextView tvEllariaStart = helper.getView(R.id.tv_ellaria_start);
        // An id of -1 marks a placeholder: all text and progress views are hidden, and the
        // empty-state cover and mask are shown.
        if (item.getId() == -1) {
            imgEllariaMask.setImageResource(R.color.home_ellaria_mask_no);
            tvEllariaName.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvEllariaPercent.setVisibility(View.GONE);
            tvEllariaStart.setVisibility(View.GONE);
            imgEllaria.setImageResource(R.drawable.bg_home_ellaria_no);
        } else {
            imgEllariaMask.setImageResource(R.color.home_ellaria_mask);
            tvEllariaName.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tvEllariaPercent.setVisibility(View.VISIBLE);
            tvEllariaStart.setVisibility(View.VISIBLE);
            // Covers cycle by position: position 4 gives 4 % 3 = 1 and the second image, while
            // position 6 gives 0 and the first.
            switch (helper.getLayoutPosition() % 3) {
                case 0:
                    imgEllaria.setImageResource(R.drawable.bg_home_ellaria_01);
                    break;
                case 1:
                    imgEllaria.setImageResource(R.drawable.bg_home_ellaria_02);
                    break;
                case 2:
                    imgEllaria.setImageResource(R.drawable.bg_home_ellaria_03);
                    break;
            }

            helper.setText(R.id.tv_ellaria_name, item.getTitle());

            // A missing result or status "none" gives the start label, "finished" gives the report
            // label, and any other status gives the continue label.
            if (item.getExamResult() != null && !("none".equals(item.getExamResult().getStatus()))) {
                if ("finished".equals(item.getExamResult().getStatus())) {
                    tvEllariaStart.setText(mContext.getResources().getString(R.string.view_report));
                } else {
                    tvEllariaStart.setText(mContext.getResources().getString(R.string.continue_exam));
                }
            } else {
                tvEllariaStart.setText(mContext.getResources().getString(R.string.start_exam));
            }
            if (item.getExamResult() != null) {
                // The fraction is scaled to a whole percent by truncation, e.g. 0.456 becomes 45,
                // and is shown both on the bar and as text.
                int percent = (int) (item.getExamResult().getFinishPercent() * 100);
                progressBar.setProgress(percent);
                tvEllariaPercent.setText(percent + "%");
            } else {
                progressBar.setProgress(0);
                tvEllariaPercent.setText("0%");
            }
        }
    }
}
