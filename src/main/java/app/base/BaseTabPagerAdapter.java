package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * base.BaseTabPagerAdapter as the pagers of this package use it: their tab items are tabList and
 * each builds its page in createFragment(position).
 */
public abstract class BaseTabPagerAdapter<T> extends base.BaseTabPagerAdapter<T> {

    protected final List<T> tabList = items;

    public BaseTabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
