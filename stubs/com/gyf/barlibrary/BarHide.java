/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.BarHide), which no registry serves: which system
 * bar ImmersionBar.hideBar hides.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}
