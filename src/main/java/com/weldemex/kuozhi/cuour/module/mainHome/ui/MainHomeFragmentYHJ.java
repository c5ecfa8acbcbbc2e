package com.weldemex.kuozhi.cuour.module.mainHome.ui;

/**
 * The home tab of the yuhangjia app: the course home of the category the user picked (no file
 * holds another one).
 */
public class MainHomeFragmentYHJ extends MainHomeFragment {
}
