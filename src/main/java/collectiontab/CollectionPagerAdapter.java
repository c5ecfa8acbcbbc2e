/*
 * Builds a ViewPager2 page for each collection tab from a private copy of the tab list. A tab's id
 * string chooses the fragment and also gives the page's stable item id. getItemId and containsItem
 * both hash that id, so after setPages ViewPager2 keeps the fragments of tabs still present and
 * drops the rest.
 */
package collectiontab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralronex.wujiaxinli.module.mycollection.CollectionCourseListFragment;
import com.ralronex.wujiaxinli.module.mycollection.CollectionTeacherListFragment;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One list page per collection tab: the listener ("1") and supervisor ("2") tabs list teachers,
 * the others (metals "4", courses "3", meditations "5") the collection list of their kind.
 */
public class CollectionPagerAdapter extends FragmentStateAdapter {

    /**
     * This is an own copy: setPages replaces its contents and never keeps the caller's list.
     */
    private final List<CollectionTabBean> pages = new ArrayList<>();

    public CollectionPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * A null list clears every page. With notify false, the caller decides when the pager hears of
     * the change.
     */
    public void setPages(List<CollectionTabBean> list, boolean notify) {
        pages.clear();
        if (list != null) {
            pages.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        String id = pages.get(position).getId();
        if ("1".equals(id) || "2".equals(id)) {
            return CollectionTeacherListFragment.newInstance(id);
        }
        return CollectionCourseListFragment.newInstance(id);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * The item id is the hash of the tab id, for example "3" gives 51, so a page keeps its id when
     * the tabs are reordered.
     */
    @Override
    public long getItemId(int position) {
        return pages.get(position).getId().hashCode();
    }

    /**
     * This must agree with getItemId. The scan is linear over the pages, which is cheap for a
     * handful of tabs.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (CollectionTabBean page : pages) {
            if (page.getId().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
