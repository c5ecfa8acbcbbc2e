/*
 * Serves pages straight from the given fragment list. The list is kept by reference, so the page
 * count and pages follow any later change to it.
 */
package ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter(@NonNull FragmentManager fm ,ArrayList<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Index i must be within the list bounds, or get throws.
        return fragments.get(i);
    }
}
