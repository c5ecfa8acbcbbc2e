/*
 * Stand-in for SmartRefreshLayout 1.0.x as the app calls it under its shrunk name
 * com.scwang.smartrefresh.layout.c.e_2: the same refresh-and-load-more listener as c.e, under the
 * second name some callers import.
 */
package com.scwang.smartrefresh.layout.c;

public interface e_2 extends e {
}
