package metaltab;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.commonlib.view.magicindicator.PagerTitleAdapter;
import com.ralronex.wujiaxinli.module.torvatra.bean.TabBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * The assessment page's tab titles (unfinished, finished); a title click turns the pager to its
 * page.
 */
public class TorvaTraNavigatorAdapter extends PagerTitleAdapter<TabBean> {

    public TorvaTraNavigatorAdapter(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager) {
        super(magicIndicator, viewPager);
    }

    public void setTabs(List<TabBean> list) {
        replaceTabs(list);
    }

    @Override
    protected CharSequence titleOf(TabBean tab) {
        return tab.getTitle();
    }
}
