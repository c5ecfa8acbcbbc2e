/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.listener.OnItemClickListener),
 * which no registry serves: the item-click callback that Kotlin callers build with
 * OnItemClickListener { adapter, view, position -> } and hand to BaseQuickAdapter.setOnItemClickListener.
 */
package com.chad.library.adapter.base.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener extends BaseQuickAdapter.OnItemClickListener {
}
