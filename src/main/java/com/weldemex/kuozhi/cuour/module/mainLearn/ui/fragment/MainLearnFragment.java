package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

/**
 * The learn tab of the main screen outside the yuhangjia app: the user's classes, the same page as
 * the yuhangjia app's learn tab (no file holds another one).
 */
public class MainLearnFragment extends MainLearnFragmentYHJ {
}
