/*
 * Shows refund progress rows in a full-width sheet pinned to the bottom. The sheet slides in from
 * below and closes on a tap outside, on its acknowledge button or on its close icon. The list
 * travels as a parcelable ArrayList under the "data" argument key: newInstance stores it, and
 * onViewReady reads it back and hands it to refreshList. refreshList does nothing until initView
 * has created the adapter, so the rows appear only if initView has already run.
 */
package com.ralronex.wujiaxinli.module.order.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.order.adapter.RefundRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.RefundBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 退款进度对话框
 */
public class RefundProgressFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Null until initRecyclerView runs, which is why refreshList checks it before use.
     */
    public RefundRecyclerAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * Holds the list read back from the arguments; it is null when nothing was stored under the
     * key.
     */
    public ArrayList<RefundBean> refundList;
    public ImageView closeIcon;

    public RefundProgressFragment() {
    }

    public static RefundProgressFragment newInstance(ArrayList<RefundBean> list) {

        Bundle args = new Bundle();
        // onViewReady reads the list back with this same "data" key, so the two must stay equal.
        args.putParcelableArrayList("data",list);
        RefundProgressFragment fragment = new RefundProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts empty, and rows appear only after refreshList passes in the argument
        // list.
        adapter = new RefundRecyclerAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refund_progress;
    }

    @Override
    public float getWidthRatio() {
        return 1;
    }

    @Override
    public void onViewReady() {
        if (getArguments() != null) {
            // A missing key gives null, which is passed on to setNewData unchanged.
            refundList = getArguments().getParcelableArrayList("data");
            refreshList(refundList);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView(@NonNull View root) {
        closeIcon = root.findViewById(R.id.iv_close);
        recyclerView = root.findViewById(R.id.rv);
        closeIcon.setOnClickListener(this);
        root.findViewById(R.id.stv_know).setOnClickListener(this);
        // This must come after recyclerView is looked up above, because initRecyclerView uses it
        // directly.
        initRecyclerView();
        //设置入场动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        root.startAnimation(animation);
    }

    public final void refreshList(ArrayList<RefundBean> list) {
        // A call made before the adapter exists is ignored rather than kept for later.
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_know) {
            this.dismissAllowingStateLoss();
        } else if (id == R.id.iv_close) {
            this.dismissAllowingStateLoss();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
