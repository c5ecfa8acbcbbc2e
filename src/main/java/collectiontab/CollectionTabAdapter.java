/*
 * Gives collection tab beans to the shared pager title adapter, which keeps the indicator and the
 * pager. This class only supplies each tab's title text.
 */
package collectiontab;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.commonlib.view.magicindicator.PagerTitleAdapter;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionTabBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * The collection page's tab titles (one per collection kind); a title click turns the pager to its
 * page.
 */
public class CollectionTabAdapter extends PagerTitleAdapter<CollectionTabBean> {

    public CollectionTabAdapter(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager) {
        super(magicIndicator, viewPager);
    }

    /**
     * The base class replaces the tabs that the titles are built from.
     */
    public void bindTabs(List<CollectionTabBean> list) {
        replaceTabs(list);
    }

    public void notifyTabsChanged() {
        notifyDataSetChanged();
        // After the refresh, the indicator selects the pager's current page again, so the
        // highlighted title matches the page shown.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    protected CharSequence titleOf(CollectionTabBean tab) {
        return tab.getTitle();
    }
}
