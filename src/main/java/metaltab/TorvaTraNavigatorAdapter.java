package metaltab;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.torvatra.bean.TabBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The assessment page's tab titles (unfinished, finished); a title click turns the pager to its
 * page.
 */
public class TorvaTraNavigatorAdapter extends CommonNavigatorAdapter {

    private final Context context;
    private final MagicIndicator magicIndicator;
    private final ViewPager2 viewPager;
    private final List<TabBean> tabs = new ArrayList<>();

    public TorvaTraNavigatorAdapter(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager) {
        this.context = context;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    public void setTabs(List<TabBean> list) {
        tabs.clear();
        if (list != null) {
            tabs.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(context.getColor(R.color.color_9aa5b8));
        titleView.setSelectedColor(context.getColor(R.color.color_1a2b3e));
        titleView.setText(tabs.get(index).getTitle());
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        indicator.setColors(context.getColor(R.color.color_1a2b3e));
        return indicator;
    }
}
