/*
 * Pager adapter that serves pages from a caller-supplied list of fragments: the page count is the
 * list size and page i is element i. The constructor stores the given list itself, so later
 * changes to that list by the caller are what getCount and getItem see.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this empty list with its argument; a null argument would make
     * getCount throw.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
