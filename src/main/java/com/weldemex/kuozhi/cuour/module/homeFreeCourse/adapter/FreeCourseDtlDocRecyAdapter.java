/*
 * Puts an optional header row in front of the slide rows. While a header is set, every position is
 * shifted by one, so the base adapter only ever sees positions within its own data. The header row
 * gets its own view type and is backed by the header view itself.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * The slides of a lesson's courseware, one picture a row, under a header (the courseware's
 * title) once one is set.
 */
public class FreeCourseDtlDocRecyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Must differ from every view type the base adapter returns for slide rows.
     */
    private static final int HEADER_VIEW = 0x10000111;

    private View headerView;

    public FreeCourseDtlDocRecyAdapter(int layoutResId, List<String> images) {
        super(layoutResId, images);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // All rows are redrawn because adding or removing the header shifts every position.
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        // With a header, row 3 is the base adapter's position 2.
        return super.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // A view can have only one parent, and Android throws when adding a view that still
            // has one; detaching it first lets the same header be placed in a new holder.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The header is shown as set and has nothing to bind.
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        super.onBindViewHolder(holder, position - headerCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, String image) {
        ImageLoader.load(mContext, R.drawable.bg_home_freecourse_def, image, (ImageView) helper.getView(R.id.iv_ppt));
    }
}
