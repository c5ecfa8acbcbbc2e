/*
 * Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge),
 * whose served build is on the old support library: handed to the menu click listener; closes the
 * menu that was clicked.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView mRecyclerView;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void closeMenu() {
        mRecyclerView.smoothCloseMenu();
    }
}
