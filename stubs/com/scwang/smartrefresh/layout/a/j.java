/*
 * Stand-in for SmartRefreshLayout 1.0.x as the app calls it under its shrunk name
 * com.scwang.smartrefresh.layout.a.j: the refresh layout handed to the c.e listeners.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
