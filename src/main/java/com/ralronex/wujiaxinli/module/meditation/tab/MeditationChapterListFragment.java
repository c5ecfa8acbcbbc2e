/*
 * Shows a course's chapter groups as an expandable list, reading the course from a
 * CourseDetailViewModel that is scoped to the activity and shared with the other tabs. initData
 * subscribes to EventModel LiveData for the last-studied chapter and finished chapters, and to the
 * ViewModel's course and page-state data. Each course delivery goes through applyCourse, and
 * onContentReady replays the cached course once the view exists. A local broadcast receiver is
 * registered in initView and released in onDestroy, and music-start broadcasts trigger a redraw.
 * Chapter taps are posted to MessageBus with code 10116 for other components to handle.
 */
package com.ralronex.wujiaxinli.module.meditation.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseChapterAdapter;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;

import broadcast.LocalBroadcastHelper;

import player.MusicPlayerManager;

import app.lesson.CourseDetailViewModel;

import event.EventMessage;

import bus.MessageBus;

import java.util.ArrayList;
import java.util.List;

import receiver.ChapterReceiverCallback;

import org.jetbrains.annotations.Nullable;

public class MeditationChapterListFragment extends BaseListFragment<CourseDetailViewModel> implements ChapterReceiverCallback {
    public CourseChapterAdapter adapter;

    public static MeditationChapterListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("data", index);
        MeditationChapterListFragment fragment = new MeditationChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int chapterIndex;

    @Override
    public void initData() {
        EventModel.getInstance().lastStudyChapterId.observe(this, this::onLastStudyChanged);
        EventModel.getInstance().chapterStudyDone.observe(this, this::markChapterStudied);
        EventModel.getInstance().isUserCollectionStatuesChange.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
        presenter2.entityLiveData.observe(this, this::applyCourse);
        presenter2.pageState.observe(this, status -> {
            // The emitted status value is ignored: the page state is 4 whenever the adapter
            // already holds groups and 3 otherwise, so a failed reload does not hide rows already
            // shown.
            if (adapter.getData() != null && adapter.getData().size() > 0)
                setPageStatus(4);
            else setPageStatus(3);
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // 注册接收器
        receiver = LocalBroadcastHelper.getInstance().register(getContext(), this, null);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The cast needs the RecyclerView's parent to supply MarginLayoutParams; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.rightMargin = params.leftMargin = DensityUtils.dpToPx(context, 15f);
        adapter = new CourseChapterAdapter(new ArrayList<>());
        // A static method reference works here because the handler only posts an event and reads
        // no fragment state.
        adapter.setChapterClickListener(MeditationChapterListFragment::onChapterClick);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    @Override
    public CourseDetailViewModel providePresenter() {
        // Scoping to the activity gives every tab the same ViewModel instance; getActivity() must
        // be non-null, so this runs only while attached.
        return ViewModelProviders.of(getActivity()).get(CourseDetailViewModel.class);
    }

    /**
     * Scans the groups in order and sets status 2 on the first chapter whose id matches. It then
     * redraws only that group's row; for example, a match in the third group gives index 2. When
     * no chapter matches, nothing is redrawn.
     */
    private void markChapterStudied(Integer chapterId) {
        //1. find position
        List<ChapterGroup> groups = adapter.getData();
        int index = -1;
        for (ChapterGroup group : groups) {
            for (Chapter chapter : group.getChapterList()) {
                if (chapter.getId() == chapterId) {
                    index = groups.indexOf(group);
                    chapter.setStudyStatus(2);
                    break;
                }
            }
            // The inner break only leaves the chapter loop, so this check is what stops the scan
            // of further groups.
            if (index >= 0) {
                break;
            }
        }
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public final void onLastStudyChanged(Integer chapterId) {
        adapter.setLastStudyChapterId(chapterId);
        // A full refresh is used because both the previously highlighted chapter and the new one
        // may sit in different rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the "data" key is absent the value defaults to 0; with no arguments at all the
            // field keeps its default of 0.
            chapterIndex = getArguments().getInt("data", 0);
        }
    }

    public static void onChapterClick(ChapterGroup chapterGroup, Chapter chapter) {
        MessageBus.getDefault().post(new EventMessage<>(chapter, 10116));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver object returned by register in initView.
        LocalBroadcastHelper.getInstance().unregister(getContext(), receiver);
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_MUSIC_STATUS_CHANGE_START":
                // A redraw happens only when a current track exists; other actions fall through
                // without effect.
                if (MusicPlayerManager.getInstance().getCurrentMusic() != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public final void applyCourse(BaseEntity entity) {
        // Purchase mode and the refresh indicator are updated before the success check, so they
        // change even when the response failed.
        adapter.setVipMode(presenter2.needsPurchase());
        LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        if (entity.isSuccess() && entity.getData() != null) {
            CourseBean course = (CourseBean) entity.getData();
            if (course != null) {
                List<ChapterGroup> groups = course.getChapterGroup();
                // With three groups, for example, the first is expanded and the page state is 4.
                // With none, the state is 3, and setNewData below still replaces any old rows with
                // the empty list.
                if (groups.size() > 0) {
                    // The flag is set before setNewData so that the adapter sees the first group
                    // already expanded.
                    groups.get(0).setExpand(true);
                    adapter.setPlayingCourseId(course.getId());
                    adapter.setLastStudyChapterId(course.getCurrentChapterId());
                    setPageStatus(4);
                } else {
                    setPageStatus(3);
                }
                adapter.setNewData(groups);
            }

        }
        LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
    }

    @Override
    public void onContentReady() {
        //由于多个子Fragment 共同使用一个ViewModel ,因此当前Fragment需要主动在view加载完成后以各自顺序进行加载一次
        if (presenter2 != null && presenter2.entityLiveData.getValue() != null) {
            // When no course has arrived yet, nothing happens here, and the observer registered in
            // initData fills the list later.
            applyCourse(presenter2.entityLiveData.getValue());
        }
    }
}
