/*
 * Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener),
 * whose served build is on the old support library: told which row's menu button was clicked.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
