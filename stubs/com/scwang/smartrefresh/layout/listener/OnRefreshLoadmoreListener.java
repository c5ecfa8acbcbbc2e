/*
 * Stand-in for SmartRefreshLayout 1.0.x
 * (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener), which no registry serves: the
 * refresh and load-more listener in one. onRefresh runs on a pull-down refresh, onLoadmore on a
 * pull-up load of the next page.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
