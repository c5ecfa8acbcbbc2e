/*
 * Lists the course's chapter groups from the CourseDetailViewModel2 held by the hosting activity,
 * exposed here as presenter2. onContentReady triggers loadCourse; the result fills the adapter and
 * expands the first group, and errors set the page status. chapterLiveData moves the adapter's
 * highlight. A tapped chapter goes to the same onChapterClicked the player uses for its next
 * chapter, so the video and the list stay on one chapter. Music-start broadcasts redraw the list.
 */
package com.ralronex.wujiaxinli.module.videobjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import receiver.ChapterReceiverCallback;

import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseChapterAdapter;
import com.ralronex.wujiaxinli.module.meditation.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

import player.MusicPlayerManager;

import org.jetbrains.annotations.Nullable;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;

import app.lesson.CourseDetailViewModel2;

public class VideoCourseChapterListFragment extends BaseListFragment<CourseDetailViewModel2> implements ChapterReceiverCallback {

    public CourseChapterAdapter chapterAdapter;

    /**
     * Arguments start empty; the data comes from the shared view model, not the bundle.
     */
    public static VideoCourseChapterListFragment newInstance() {

        Bundle args = new Bundle();

        VideoCourseChapterListFragment fragment = new VideoCourseChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Registered here, these observers stay tied to this fragment's lifecycle.
        presenter2.detailLiveData.observe(this, VideoCourseChapterListFragment.this::onCourseLoaded);
        presenter2.errorLiveData.observe(this, errorCode -> {
            // Status 4 is kept when the list already has rows; status 3 is used when it is empty.
            if (chapterAdapter.getData() != null && chapterAdapter.getData().size() > 0) {
                setPageStatus(4);
            } else {
                setPageStatus(3);
            }
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, chapterAdapter);
        });
        presenter2.chapterLiveData.observe(this, this::applyChapterState);
    }

    public final void applyChapterState(CourseChapterAdapter.ChapterTarget state) {
        if (chapterAdapter != null) {
            chapterAdapter.setHighlightTarget(state);
        }
    }

    @Override
    public void initView(View root) {
        super.initView(root);

    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Applies 15 dp of padding to the left and right, converted to pixels for this screen's
        // density.
        int horPadding = DensityUtils.dp2px(context, 15.0F);
        recyclerView.setPadding(horPadding, 0, horPadding, 0);
        // Starts with an empty list; onCourseLoaded replaces it once the course loads.
        chapterAdapter = new CourseChapterAdapter(new ArrayList<>());
        chapterAdapter.setChapterClickListener(this::onChapterClick);
        recyclerView.setAdapter(chapterAdapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(chapterAdapter, recyclerView);

    }

    private void onChapterClick(ChapterGroup group, Chapter chapter) {
        if (presenter2 != null) {
            // Parses sourceInfo as the video id, so non-numeric text throws NumberFormatException.
            presenter2.onChapterClicked(chapter.getId(), chapter.isAuditionStatus(), Long.parseLong(chapter.getSourceInfo()));
        }
    }

    private void onCourseLoaded(BaseEntity courseDetailBeanBaseEntity) {
        // VIP mode follows the view model's preview-only flag on every load.
        chapterAdapter.setVipMode(presenter2.isPreviewOnly());
        LoadMoreHelper.finishRefreshAndLoad(refreshLayout, chapterAdapter);

        if (courseDetailBeanBaseEntity.isSuccess() && courseDetailBeanBaseEntity.getData() != null) {
            CourseBean courseBean = (CourseBean) courseDetailBeanBaseEntity.getData();
            if (courseBean != null) {
                List<ChapterGroup> chapterGroups = courseBean.getChapterGroup();
                // The first group opens expanded and status 4 is shown; an empty group list sets
                // status 3.
                if (chapterGroups.size() > 0) {
                    chapterGroups.get(0).setExpand(true);
                    setPageStatus(4);
                } else {
                    setPageStatus(3);
                }
                chapterAdapter.setNewData(chapterGroups);
            }
        }
        // Reports 1 to the load-more helper when the view model has more, otherwise 0.
        LoadMoreHelper.finishLoadMore(chapterAdapter, presenter2.hasMore ? 1 : 0);

    }

    @Override
    public CourseDetailViewModel2 providePresenter() {
        // Uses the activity's provider so this fragment shares the player's view model instance.
        return ViewModelProviders.of(getActivity()).get(CourseDetailViewModel2.class);
    }

    @Override
    public void onContentReady() {
        if (presenter2 != null) {
            presenter2.loadCourse();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_MUSIC_STATUS_CHANGE_START":
                // Redraws only when the current music item belongs to a chapter; otherwise it
                // returns without a refresh.
                MusicInfoBean info = MusicPlayerManager.getInstance().getCurrentMusic();
                if (info == null || info.getChapter() == null) {
                    return;
                }
                chapterAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
