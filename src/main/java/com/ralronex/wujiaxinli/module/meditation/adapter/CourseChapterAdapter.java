/*
 * Renders course chapters as groups, where each group row hosts a nested list of its chapters. A
 * group row toggles its own expansion on tap unless allExpanded forces every group open. Each
 * inner row picks a lock, trial or play icon from vipMode, and a title color or last-study tag
 * from MusicPlayerManager's current playback, highlightTarget and lastStudyChapterId. Taps on
 * playable chapters go to OnChapterClickListener, and the rest show a toast. Of the setters, only
 * setHighlightTarget refreshes the rows, so callers must notify the adapter after changing the
 * others.
 */
package com.ralronex.wujiaxinli.module.meditation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.meditation.bean.MusicInfoBean;

import app.util.DensityUtils;
import app.util.ToastUtils;

import decoration.DividerItemDecoration;

import player.MusicPlayerManager;

import java.util.List;

public class CourseChapterAdapter extends BaseQuickAdapter<ChapterGroup, BaseViewHolder> {

    /**
     * When true, every group is shown open, the expand arrow is hidden, no toggle is bound, and
     * inner rows only update their title color.
     */
    public boolean allExpanded = false;
    public boolean vipMode;

    public ChapterTarget highlightTarget;
    /**
     * Starts at -100 until set, and is compared against MusicPlayerManager's current play id when
     * rows are bound.
     */
    public int playingCourseId = -100;
    public int lastStudyChapterId = -100;

    public OnChapterClickListener chapterClickListener;


    public CourseChapterAdapter(@Nullable List<ChapterGroup> data) {
        super(R.layout.item_meditation_chapter_outer, data);
        setEnableLoadMore(false);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChapterGroup chapterGroup) {
        final boolean hasGroupTitle = !TextUtils.isEmpty(chapterGroup.getChapterTitle());
        Context context = baseViewHolder.itemView.getContext();

        baseViewHolder.setText(R.id.tv_title, chapterGroup.getChapterTitle());
        // The arrow follows the group's own flag; while allExpanded is true the arrow is hidden,
        // so it has no visible effect then.
        baseViewHolder.setImageResource(R.id.iv_expand, chapterGroup.isExpand() ? R.mipmap.iv_chapter_expanded : R.mipmap.iv_chapter_expand_normal);
        // 子列表展开/折叠
        boolean expanded = allExpanded || chapterGroup.isExpand();
        // The nested list is shown when the group is open, and bottom_view is shown when it is
        // closed.
        baseViewHolder.setGone(R.id.rv_inner, expanded);
        baseViewHolder.setGone(R.id.bottom_view, !expanded);

        baseViewHolder.setVisible(R.id.iv_expand, !allExpanded);
        // The group header is shown only when the group has a title.
        baseViewHolder.setGone(R.id.group_container, hasGroupTitle);
        if (!allExpanded) {
            // The position is captured at bind time, and the tap rebinds only this row after
            // flipping its flag.
            final int finalPosition = baseViewHolder.getAdapterPosition();
            baseViewHolder.setOnClickListener(R.id.group_container, v -> {
                // update status
                chapterGroup.setExpand(!chapterGroup.isExpand());
                notifyItemChanged(finalPosition);
            });
        }

        // inner list
        MeditationChapterListInnerAdapter adapter = new MeditationChapterListInnerAdapter(chapterGroup.getChapterList(), hasGroupTitle);
        // 嵌套列表
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_inner);
        // Chapters under a titled group are indented by 12dp.
        if (hasGroupTitle) {
            recyclerView.setPadding(DensityUtils.dp2px(context, 12.0F), 0, 0, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
        // A new layout manager and inner adapter are created on every bind, so the inner rows
        // always reflect the current group and the outer flags.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        /*分割线*/

        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // Adds a 0.5dp divider line in color F0F0F0.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, DensityUtils.dp2px(context, 0.5F), context.getColor(R.color.color_F0F0F0), false));

        // A chapter is passed on if it is released, or if vipMode is on and it is not an audition
        // chapter. For example, unreleased with audition false and vipMode true is passed on,
        // while unreleased with audition true shows the toast.
        adapter.setOnItemClickListener((ada, view, position) -> {
            Chapter chapter = adapter.getItem(position);
            if (chapter.isReleaseStatus() || (!chapter.isAuditionStatus() && vipMode)) {
                if (chapterClickListener != null) {
                    chapterClickListener.onChapterClick(chapterGroup, chapter);
                }
            } else {
                ToastUtils.showShortToast(context, "该内容还未更新，敬请期待");
            }
        });
    }

    /**
     * Rebinds every row, because each inner row reads the target when it is bound.
     */
    public void setHighlightTarget(ChapterTarget highlightTarget) {
        this.highlightTarget = highlightTarget;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind rows; the caller must notify for the change to show.
     */
    public void setPlayingCourseId(int playingCourseId) {
        this.playingCourseId = playingCourseId;
    }

    public void setLastStudyChapterId(int lastStudyChapterId) {
        this.lastStudyChapterId = lastStudyChapterId;
    }

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    public void setChapterClickListener(OnChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    public void setAllExpanded(boolean allExpanded) {
        this.allExpanded = allExpanded;
    }

    /**
     * convert compares chapterId with each chapter's id.
     */
    public static class ChapterTarget {
        public int chapterId;
        public boolean highlighted;

        public ChapterTarget(int chapterId, boolean highlighted) {
            this.chapterId = chapterId;
            this.highlighted = highlighted;
        }
    }

    /**
     * A non-static inner class, so each bind reads the outer adapter's vipMode, allExpanded,
     * highlightTarget and ids as they are at that moment.
     */
    public class MeditationChapterListInnerAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

        /**
         * True for titled groups, whose chapter titles use the normal typeface; otherwise titles
         * are bold.
         */
        public final boolean showPlainTitle;

        public MeditationChapterListInnerAdapter(@Nullable List<Chapter> data, boolean showPlainTitle) {
            super(R.layout.item_meditation_chapter_inner, data);
            this.showPlainTitle = showPlainTitle;
        }

        @Override
        public void convert(BaseViewHolder itemHolder, Chapter chapterItem) {
            if (null == chapterItem) {
                return;
            }
            Context context = itemHolder.itemView.getContext();
            TextView tvTitle = (TextView) itemHolder.getView(R.id.tv_title);
            tvTitle.setText(chapterItem.getChapterTitle());

            if (showPlainTitle) {
                tvTitle.setTypeface(Typeface.DEFAULT);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }

            ImageView iv = itemHolder.getView(R.id.iv_play_status);
            // Outside vipMode every row shows the play icon; in vipMode, audition chapters show
            // the trial icon and the others a lock.
            if (vipMode) {
                if (!chapterItem.isAuditionStatus()) {
                    iv.setImageResource(R.drawable.img_chapter_lock);
                } else {
                    iv.setImageResource(R.mipmap.ic_qb_can_trial);
                }
            } else {
                iv.setImageResource(R.drawable.img_audio_play);
            }

            if (allExpanded) {
                updatePlayingTitleColor(itemHolder, chapterItem);
            } else {
                // The duration view is shown with the formatted source time, which is replaced by
                // a not-released label for unreleased chapters.
                itemHolder.setGone(R.id.duration, true);
                itemHolder.setText(R.id.duration, VideoPlayerUtils.formatDuration(chapterItem.getSourceTime()));
                if (!chapterItem.isReleaseStatus()) {
                    itemHolder.setText(R.id.duration, "未发布");
                }
                // The default color is reapplied on each bind, so a recycled row does not keep a
                // green title.
                tvTitle.setTextColor(context.getColor(R.color.color_1a2b3e));
                // The done marker is shown only when studyStatus is 2.
                itemHolder.setGone(R.id.studyDone, (chapterItem.getStudyStatus() == 2));

                MusicInfoBean currentPlay = MusicPlayerManager.getInstance().getCurrentMusic();
                // Title priority: if this adapter's course is the one the player plays, only
                // the chapter matching the current music turns green. Otherwise the highlight
                // target turns green. With no target, the last-studied chapter gets a trailing
                // tag.
                if (playingCourseId == MusicPlayerManager.getInstance().getCurrentPlayId()) {
                    // If this course is playing but no music is loaded, no title turns green.
                    if (currentPlay != null && currentPlay.getChapter().getId() == chapterItem.getId()) {
                        tvTitle.setTextColor(context.getColor(com.ralronex.baselib.R.color.theme_green));
                    }
                } else {
                    if (null != highlightTarget) {
                        if (highlightTarget.chapterId == chapterItem.getId()) {
                            tvTitle.setTextColor(context.getColor(com.ralronex.baselib.R.color.theme_green));
                        }
                    } else {
                        // our last listening in this course
                        if (lastStudyChapterId == chapterItem.getId()) {
                            // setCompoundDrawables only draws a drawable whose bounds are set, so
                            // the tag's intrinsic minimum size is applied first.
                            Drawable lastTag = context.getDrawable(R.mipmap.ic_qb_last_study_tag);
                            lastTag.setBounds(0, 0, lastTag.getMinimumWidth(), lastTag.getMinimumHeight());
                            tvTitle.setCompoundDrawables(null, null, lastTag, null);
                        }
                    }
                }
            }
        }


        /**
         * Green only for the chapter of the music currently loaded; every other row is set back to
         * the default color.
         */
        public final void updatePlayingTitleColor(BaseViewHolder itemHolder, Chapter chapterItem) {

            Context context = itemHolder.itemView.getContext();
            MusicInfoBean currentPlay = MusicPlayerManager.getInstance().getCurrentMusic();
            if (currentPlay != null && currentPlay.getChapter().getId() == chapterItem.getId()) {
                itemHolder.setTextColor(R.id.tv_title, context.getColor(com.ralronex.baselib.R.color.theme_green));
            } else {
                itemHolder.setTextColor(R.id.tv_title, context.getColor(R.color.color_1a2b3e));
            }
        }
    }

    /**
     * Receives both the group and the chapter that was tapped.
     */
    public interface OnChapterClickListener {
        void onChapterClick(ChapterGroup group, Chapter chapterItem);
    }
}
