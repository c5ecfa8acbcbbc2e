/*
 * Feeds a ViewPager one PhotoView per URL in the list it was given; each page view is created in
 * instantiateItem, added to the container and returned as its own key, then removed again in
 * destroyItem.
 */
package courseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.weldemex.kuozhi.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * The pages of a PPT lesson, one zoomable picture each, loaded from the pages' URLs.
 */
public class PptPageAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Held as given, not copied, so a change to the caller's list shows only after
     * notifyDataSetChanged.
     */
    private final List<String> pages;

    public PptPageAdapter(Context context, List<String> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity check is
        // the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView page = new PhotoView(context);
        ImageLoader.load(context, R.drawable.default_course, pages.get(position), page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
