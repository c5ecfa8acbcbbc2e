package ax;

/**
 * Refresh and load-more listener in one (SmartRefreshLayout.L): b refreshes, a loads the next
 * page.
 */
public interface d_2 extends b_2, c_2 {
}
