package base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager2 adapter over a list of tab items: one page per item, built by getItem(position).
 */
public abstract class BaseTabPagerAdapter<T> extends FragmentStateAdapter {

    protected final List<T> items = new ArrayList<>();

    public BaseTabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public BaseTabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    public abstract Fragment getItem(int position);

    public void setTabs(List<T> list, boolean notify) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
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
}
