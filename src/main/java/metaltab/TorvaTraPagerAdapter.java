/*
 * Gives ViewPager2 one TorvaTraListFragment per tab, built from that tab's id. setTabs replaces
 * the whole list, and the pager learns of the change only when notify is true.
 */
package metaltab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralronex.wujiaxinli.module.torvatra.TorvaTraListFragment;
import com.ralronex.wujiaxinli.module.torvatra.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One assessment list page per tab, asking for the tab's id.
 */
public class TorvaTraPagerAdapter extends FragmentStateAdapter {

    private final List<TabBean> tabs = new ArrayList<>();

    public TorvaTraPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * A null list leaves no tabs, so getItemCount becomes 0. Once the adapter is attached, pass
     * notify true, or the pager's pages and this list can disagree.
     */
    public void setTabs(List<TabBean> list, boolean notify) {
        tabs.clear();
        if (list != null) {
            tabs.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position indexes the current tab list, so it must be below getItemCount.
        return TorvaTraListFragment.newInstance(tabs.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
