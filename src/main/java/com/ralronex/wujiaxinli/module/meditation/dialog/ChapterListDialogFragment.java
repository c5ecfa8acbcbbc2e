/*
 * A bottom-anchored dialog that lists a course's chapter groups, all expanded, using the
 * CourseDetailViewModel that it shares with the host activity. initView registers a local
 * broadcast receiver, subscribes to the view model's entity LiveData and then builds the
 * RecyclerView. applyEntity copies the purchase mode, the course id, the last studied chapter and
 * the groups into the adapter, and it sets the status layout. Playback start and pause broadcasts
 * redraw the list, and onDestroy unregisters the receiver. Tapping a chapter plays it and closes
 * the dialog, unless the course needs purchase and the chapter is not an audition chapter.
 */
package com.ralronex.wujiaxinli.module.meditation.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseChapterAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import player.MusicPlayerManager;

import app.lesson.CourseDetailViewModel;

import receiver.ChapterReceiverCallback;

import broadcast.LocalBroadcastHelper;

public class ChapterListDialogFragment extends BaseDialogFragment implements View.OnClickListener, ChapterReceiverCallback {

    public TextView closeView;
    public PageStatuesLayout statusLayout;
    public RecyclerView recyclerView;

    public CourseDetailViewModel viewModel;
    public CourseChapterAdapter chapterAdapter;

    public BroadcastReceiver broadcastReceiver;

    public static ChapterListDialogFragment newInstance(
    ) {
        Bundle args = new Bundle();
        ChapterListDialogFragment fragment = new ChapterListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chapter_list;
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
        // Applies the value already cached in the shared view model so the list fills without
        // waiting for a new emission. If the observer delivers the same entity again, setNewData
        // simply replaces the data. applyEntity touches chapterAdapter, so this must run after
        // initView.
        if (viewModel != null && viewModel.entityLiveData.getValue() != null) {
            applyEntity(viewModel.entityLiveData.getValue());
        }
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void initView(View view) {
        // 注册广播接收器，用于接收播放状态变化
        broadcastReceiver = LocalBroadcastHelper.getInstance().register(getContext(), this, null);

        // applyEntity needs chapterAdapter, which is created only in setupRecyclerView below. This
        // order depends on LiveData delivering values only once the fragment is at least started.
        observeViewModel();

        // 初始化 View
        closeView = view.findViewById(R.id.tv_close);
        statusLayout = view.findViewById(R.id.psl);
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
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismissAllowingStateLoss();
        }
        // Tracking runs for every click, including the one that dismisses the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        LocalBroadcastHelper.getInstance().unregister(getContext(), broadcastReceiver);
    }

    /**
     * 接收播放状态变化广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "ACTION_MUSIC_STATUS_CHANGE_START":
            case "ACTION_MUSIC_STATUS_CHANGE_PAUSE":
                // Only start and pause actions trigger a refresh, and only while the player has a
                // current track. The whole list re-binds so that rows reflect the new playback
                // state.
                if (MusicPlayerManager.getInstance().getCurrentMusic() != null) {
                    chapterAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 订阅 ViewModel 的 entityLiveData，收到数据后调用 applyEntity()
     */
    private void observeViewModel() {
        // Scoping to the activity returns the same view model instance the host screen loaded. The
        // dialog therefore reads that course data instead of fetching its own.
        viewModel = ViewModelProviders.of(getActivity()).get(CourseDetailViewModel.class);
        viewModel.entityLiveData.observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity entity) {
                applyEntity(entity);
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

        // The adapter starts empty and applyEntity fills it. setAllExpanded(true) shows every
        // group's chapters without a tap.
        chapterAdapter = new CourseChapterAdapter(new ArrayList<>());
        chapterAdapter.setChapterClickListener(this::onChapterSelected);
        chapterAdapter.setAllExpanded(true);
        recyclerView.setAdapter(chapterAdapter);
    }

    /**
     * 设置课程数据并刷新列表
     */
    private void applyEntity(BaseEntity entity) {
        // Purchase mode is updated before the success check, so it changes even when the entity
        // failed.
        chapterAdapter.setVipMode(viewModel.needsPurchase());
        if (entity.isSuccess() && entity.getData() != null) {
            // The data is cast to CourseBean, so any other payload type throws ClassCastException.
            CourseBean dataBean = (CourseBean) entity.getData();
            if (dataBean != null) {
                chapterAdapter.setPlayingCourseId(dataBean.getId());
                chapterAdapter.setLastStudyChapterId(dataBean.getCurrentChapterId());
                List<ChapterGroup> groups = dataBean.getChapterGroup();
                // A non-empty list replaces the adapter data and is followed by status 4, the same
                // status the failure branches set. Only an empty list sets status 3.
                if (groups.size() > 0) {
                    chapterAdapter.setNewData(groups);
                    showErrorStatus();
                } else {
                    if (statusLayout != null) {
                        statusLayout.setCurrentStatues(3);
                    }
                }
            } else {
                showErrorStatus();
            }
        } else {
            showErrorStatus();
        }
    }

    /**
     * 切换页面状态
     */
    public final void showErrorStatus() {
        // The null check covers calls made before initView has found the status layout.
        if (statusLayout != null) {
            statusLayout.setCurrentStatues(4);
        }
    }

    /**
     * 点击章节
     */
    private void onChapterSelected(ChapterGroup item, Chapter chapter) {
        // Playback is allowed when no purchase is needed or when the chapter is marked as an
        // audition chapter. Otherwise a toast asks the user to buy first and the dialog stays
        // open.
        if (!viewModel.needsPurchase() || chapter.isAuditionStatus()) {
            MusicPlayerManager.getInstance().playChapter(chapter.getId());
            dismissAllowingStateLoss();
        }else {
            ToastUtils.showShortToast(requireContext(),"请购买后收听");
        }
    }
}
