package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;
import com.ralronex.wujiaxinli.module.mainhome.ui.RecommendListFragmentV3;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's listener pages, one per first-level tag: the tag's paged listener list. A page
 * is kept by its tag's id, so a new tag list replaces only the pages whose tags changed.
 */
public class HomePagerAdapter extends FragmentStateAdapter {

    private final List<HomeTeacherTags.ChoiceOpt> tags = new ArrayList<>();
    private boolean enableLoadMore;

    public HomePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setTagList(List<HomeTeacherTags.ChoiceOpt> tagList, boolean enableLoadMore) {
        tags.clear();
        if (tagList != null) {
            tags.addAll(tagList);
        }
        this.enableLoadMore = enableLoadMore;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return RecommendListFragmentV3.newInstance(String.valueOf(tags.get(position).getId()), position, enableLoadMore);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public long getItemId(int position) {
        return tags.get(position).getId();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (HomeTeacherTags.ChoiceOpt tag : tags) {
            if (tag.getId() == itemId) {
                return true;
            }
        }
        return false;
    }
}
