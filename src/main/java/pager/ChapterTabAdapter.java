/*
 * Supplies a ViewPager2 with one page per tab bean: setTabs stores a copy of the tabs and the
 * input flag, then tells the pager the data changed, and createFragment reads both fields for each
 * position it is asked for.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralronex.wujiaxinli.module.meditation.tab.MeditationCommentFragment;
import com.ralronex.wujiaxinli.module.videobjy.VideoCourseChapterListFragment;
import com.ralronex.wujiaxinli.module.videobjy.bean.VideoTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages under the course video, one per tab: the chapter list, or the reflections page where
 * the user can write one when showCommentInput is set.
 */
public class ChapterTabAdapter extends FragmentStateAdapter {

    private final List<VideoTabBean> tabs = new ArrayList<>();
    private boolean showCommentInput;

    public ChapterTabAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * The caller's list is copied, so later changes to it don't reach the pager; the flag is only
     * read when a comment tab's page is made.
     */
    public void setTabs(List<VideoTabBean> tabs, boolean showCommentInput) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        this.showCommentInput = showCommentInput;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A comment tab gets the comment page with the stored flag; every other tab gets a chapter
        // list.
        if (tabs.get(position).isComment()) {
            return MeditationCommentFragment.newInstance(showCommentInput, true);
        }
        return VideoCourseChapterListFragment.newInstance();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
