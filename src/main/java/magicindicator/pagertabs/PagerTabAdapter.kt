/*
 * Builds the tab strip for a ViewPager2: one bold title per string, with a color that changes
 * between a normal and a selected shade, and a short rounded line under the selected tab. Tapping
 * a title jumps the pager to that page without animation. Titles are given through setTitles,
 * which tells the navigator to rebuild. With null titles the count is zero.
 */
package magicindicator.pagertabs

import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.ralronex.wujiaxinli.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PagerTabAdapter(
    private val bindViewPager: ViewPager2,
    private val titleSize: Float,
    private val lineHeight: Float,
    private val lineColor: Int,
) :
    CommonNavigatorAdapter() {

    /**
     * Null until setTitles is called. getCount reports 0 in that case.
     */
    private var titles: List<String>? = null

    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY together with lineWidth keeps the line at 20dp whatever the title
            // width. The height comes from the constructor in dp and is converted to pixels.
            mode = LinePagerIndicator.MODE_EXACTLY
            setLineHeight(UIUtil.dip2px(context, this@PagerTabAdapter.lineHeight.toDouble()).toFloat())
            lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(1.0f)
            setColors(lineColor)
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            normalColor = context.getColor(R.color.color_9aa5b8)
            selectedColor =
                context.getColor(R.color.color_1a2b3e)
            // The index comes from the navigator and lies within getCount, which is the size of
            // this same list.
            text = titles!![index]
            this.textSize = titleSize
            typeface = Typeface.DEFAULT_BOLD
            setOnClickListener {
                // false turns off the smooth scroll, so the pager switches straight to the tapped
                // page.
                bindViewPager.setCurrentItem(index, false)
            }
        }
    }

    fun setTitles(titles: List<String>?) {
        this.titles = titles
        // Makes the navigator ask again for the count, the titles and the indicator.
        notifyDataSetChanged()
    }
}
