/*
 * A bottom-anchored dialog for picking a playback speed. The starting speed arrives in the
 * newInstance arguments and is read in onCreate. initView subscribes to SpeedViewModel's list
 * before building the RecyclerView, and onViewReady triggers loading and sets the title. Each
 * emitted list is shown with the current speed marked. A tap stores the chosen speed, reports it
 * to the listener given through setListener, refreshes the title and selection, then dismisses the
 * dialog.
 */
package com.ralronex.wujiaxinli.module.meditation.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.meditation.adapter.SpeedAdjustAdapter;
import com.ralronex.wujiaxinli.module.meditation.bean.SpeedBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;

import java.util.List;

import decoration.DividerItemDecoration;

import app.lesson.SpeedViewModel;

public class SpeedAdjustDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView closeView;
    public RecyclerView recyclerView;

    /**
     * Becomes 1.0 when the arguments lack "data", and stays 0 only if the fragment has no
     * arguments Bundle at all.
     */
    public float speed;

    /**
     * May be null; it is checked before each call. It is set only through setListener.
     */
    public SpeedChangeListener listener;

    public SpeedViewModel viewModel;
    public SpeedAdjustAdapter adapter;

    public static SpeedAdjustDialogFragment newInstance(
            float speed
    ) {
        Bundle args = new Bundle();
        // The "data" key must match the one read in onCreate.
        args.putFloat("data", speed);
        SpeedAdjustDialogFragment fragment = new SpeedAdjustDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_speed_adjust;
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
        return Gravity.BOTTOM;  // 底部弹出
    }

    @Override
    public void onViewReady() {
        // viewModel is non-null only after initView has run observeSpeeds, so loading always
        // follows the subscription.
        if(viewModel != null){
            viewModel.loadSpeeds();
            updateSpeedText();
        }
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void initView(View view) {
        observeSpeeds();

        // 初始化 View
        titleView = view.findViewById(R.id.tv_speed_title);
        closeView = view.findViewById(R.id.tv_close);
        recyclerView = view.findViewById(R.id.rv);

        // 设置点击监听
        closeView.setOnClickListener(this);

        setupRecyclerView();

        // 应用入场动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        view.startAnimation(animation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            speed = args.getFloat("data", 1.0f);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置ViewModel数据变化的观察。
     */
    private void observeSpeeds() {
        // Scoped to this fragment, so the speed list lives and is cleared with the dialog.
        viewModel = ViewModelProviders.of(this).get(SpeedViewModel.class);
        viewModel.listData.observe(this, new Observer<List<SpeedBean>>() {
            @Override
            public void onChanged(List<SpeedBean> speeds) {
                // The selection is set before setNewData so that the rows bind with the current
                // speed already marked.
                adapter.setSelectedSpeed(speed);
                adapter.setNewData(speeds);
            }
        });
    }

    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SpeedAdjustAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the callback parameter "adapter"
                // shadows it. For example, tapping a 1.5 row sets speed to 1.5 and the title to
                // "倍速播放 1.5x".
                speed = SpeedAdjustDialogFragment.this.adapter.getItem(position).getSpeed();
                if(listener!=null){
                    listener.onSpeedSelected(speed);
                }
                updateSpeedText();
                SpeedAdjustDialogFragment.this.adapter.setSelectedSpeed(speed);
                SpeedAdjustDialogFragment.this.adapter.notifyDataSetChanged();
                dismissAllowingStateLoss();
            }
        });
        recyclerView.setAdapter(adapter);

        // 清除之前的 ItemDecoration
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }

        // 添加分隔线
        recyclerView.addItemDecoration(
                new DividerItemDecoration(
                        getContext(),
                        1,
                        DensityUtils.dpToPx(getContext(), 0.5f),
                        getContext().getColor(R.color.color_F0F0F0)
                )
        );
    }

    /**
     * 更新倍速显示文本
     */
    public final void updateSpeedText() {
        if (titleView != null) {
            // String concatenation prints the float with at least one decimal, so a speed of 1
            // shows as "倍速播放 1.0x".
            titleView.setText("倍速播放 " + speed + "x");
        }
    }

    /**
     * 设置倍速变化监听器
     * @param listener 监听器实例
     */
    public void setListener(SpeedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements this to apply the chosen speed. It is called once per row tap, before
     * the dialog dismisses.
     */
    public interface SpeedChangeListener {
        void onSpeedSelected(float speed);
    }

}
