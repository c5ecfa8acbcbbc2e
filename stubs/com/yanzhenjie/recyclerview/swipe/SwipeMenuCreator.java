/*
 * Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator),
 * whose served build is on the old support library: fills a row's left and right swipe menus.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
