package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.module.homemessage.MainMessageFragment;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;
import com.ralronex.wujiaxinli.module.mainhome.ui.RecommendListFragmentV3;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.MainLearnFragmentYHJ;

import java.util.ArrayList;
import java.util.List;

import entry.EntryCode;

/**
 * The main screen's pages, one per tab in the order of the tab list: home, listeners (the whole
 * listener list), the study centre (the learning page of the signed-in user's classes, as the
 * classroom app's main screen shows it), messages and mine.
 * switchTab shows a tab's page.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    private final ViewPager2 viewPager;
    private final List<EntryCode> tabs = new ArrayList<>();

    public MainPagerAdapter(@NonNull FragmentActivity activity, ViewPager2 viewPager) {
        super(activity);
        this.viewPager = viewPager;
    }

    public void setData(List<EntryCode> tabList) {
        tabs.clear();
        if (tabList != null) {
            tabs.addAll(tabList);
        }
    }

    /** A tab that is not in the list leaves the page as it is. */
    public void switchTab(EntryCode entryCode) {
        int index = tabs.indexOf(entryCode);
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (tabs.get(position)) {
            case CODE_TEACHER:
                return RecommendListFragmentV3.newInstance("-1", -1, true);
            case CODE_LEARN:
                return new MainLearnFragmentYHJ();
            case CODE_MSG:
                return MainMessageFragment.newInstance();
            case CODE_MINE:
                return MainMineFragmentV2.newInstance();
            default:
                return MainHomeFragmentV3.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
