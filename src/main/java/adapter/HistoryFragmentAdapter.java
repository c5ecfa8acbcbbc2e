package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ui.pager.FragmentListPagerAdapter;

/**
 * The learn-history pager: one page per fragment, in the order of the given list.
 */
public class HistoryFragmentAdapter extends FragmentListPagerAdapter {
    public HistoryFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, new ArrayList<>(list));
    }
}
