package androidx.fragment.app;

/**
 * The app's pager adapter of fragments (the pages a ViewPager shows): a FragmentPagerAdapter that
 * keeps each page's fragment once it has been made.
 */
public abstract class v_2 extends FragmentPagerAdapter {
    public v_2(FragmentManager fm) {
        super(fm);
    }

    public v_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
