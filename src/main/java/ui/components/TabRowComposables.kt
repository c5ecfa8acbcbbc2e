/*
 * Keeps tab-row lambdas as object vals; the second remembers a three-page pager state and hands it
 * to SYTabLayout with three labels.
 */
package ui.components

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable

/**
 * TabRow 相关组件 lambda 文件
 */
object TabRowComposables {

    /**
     * Emits nothing when composed.
     */
    val tabRowLambda1: @Composable () -> Unit = {
    }


    /**
     * 三个标签页的 TabRow 示例
     */
    val tabRowLambda2: @Composable () -> Unit = {
        val pagerState = rememberPagerState(pageCount = { 3 })
        SYTabLayout(
            tabs = listOf("TAB1", "TAB2", "TAB3"),
            pagerState = pagerState
        )
    }

}
