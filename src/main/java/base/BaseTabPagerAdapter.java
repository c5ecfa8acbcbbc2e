/*
 * A subclass supplies getItem, and createFragment forwards to it. setTabs replaces the items and
 * gives each position an id. FragmentStateAdapter reads those ids through getItemId and
 * containsItem to decide which fragments to keep and which to rebuild.
 */
package base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A ViewPager2 adapter over a list of tab items: one page per item, built by getItem(position).
 */
public abstract class BaseTabPagerAdapter<T> extends FragmentStateAdapter {

    /**
     * Subclasses read this list in getItem.
     */
    protected final List<T> items = new ArrayList<>();

    /**
     * Runs parallel to items, index by index. nextItemId only grows, so this adapter never hands
     * out the same id twice.
     */
    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId;

    public BaseTabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public BaseTabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    public abstract Fragment getItem(int position);

    public void setTabs(List<T> list, boolean notify) {
        List<T> oldItems = new ArrayList<>(items);
        List<Long> oldIds = new ArrayList<>(itemIds);
        items.clear();
        itemIds.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            // A position keeps its old id only when an equal item sits at the same index. For old
            // [A=0, B=1] and nextItemId 2, the new list [A, C, B] gets ids 0, 2 and 3, so B's
            // fragment is rebuilt.
            boolean same = i < oldItems.size() && Objects.equals(oldItems.get(i), items.get(i));
            itemIds.add(same ? oldIds.get(i) : nextItemId++);
        }
        // With notify false, the pager is not told of the change; the caller is left to notify.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setTags(List<T> list, boolean notify) {
        setTabs(list, notify);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Because ids here are not positions, FragmentStateAdapter needs this to tell whether a
        // saved fragment's id still belongs to a page.
        return itemIds.contains(itemId);
    }
}
