/*
 * Stand-in for SmartRefreshLayout 1.0.x as the app calls it under its shrunk name
 * com.scwang.smartrefresh.layout.c.e: the refresh-and-load-more listener that SmartRefreshLayout.a
 * takes. b runs on a pull-down refresh, a on a pull-up load of the next page.
 */
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface e {

    void a(@NonNull j refreshLayout);

    void b(@NonNull j refreshLayout);
}
