package com.baijiayun.liveshow.ui;

/**
 * Intentionally empty.
 */
public final class LiveShowUiEmptyHelper {
}
