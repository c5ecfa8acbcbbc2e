/*
 * Renders a row of text tabs kept in sync with a pager, along with a custom animated indicator
 * modifier. The selected tab is read from the pager's current page, so swiping the pager moves the
 * selection, and clicking a tab animates the pager to that page. The indicator is a small rounded
 * bar placed by myTabIndicatorOffset. That modifier animates the bar's width and horizontal
 * position toward the centre of the selected tab, using the shared 250 ms dp tween.
 */
package ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

val floatAnimationSpec: AnimationSpec<Float> = tween(250, easing = FastOutSlowInEasing)

/**
 * Both the indicator width and the indicator offset animations in myTabIndicatorOffset use this
 * spec, so the two move in step.
 */
val dpAnimationSpec: AnimationSpec<Dp> = tween(250, easing = FastOutSlowInEasing)

@Composable
fun SYTabLayout(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    pagerState: PagerState,
) {
    val scope = rememberCoroutineScope()
    // Reading currentPage here causes a recomposition whenever the pager settles on another page,
    // whether it got there by a swipe or by a tab click.
    val selectedIndex = pagerState.currentPage

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        contentColor = MaterialTheme.colorScheme.surface,
        indicator = { tabPositions ->
            if (selectedIndex < tabPositions.size) {
                Box(
                    Modifier
                        .width(30.dp)
                        .myTabIndicatorOffset(tabPositions[selectedIndex])
                        .height(3.dp)
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(1.5.dp))
                )
            }
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = selectedIndex == index,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage suspends, so it needs the remembered scope. The
                            // selection changes only once the pager updates currentPage.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(tab, modifier = Modifier.padding(9.dp), fontSize = 14.sp)
                }
            }
        }
    )
}

fun Modifier.myTabIndicatorOffset(
    currentTabPosition: TabPosition
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // With a tab at left 100dp and width 90dp, the target width is 30 × 2 = 60dp. The target
    // offset is 100 + (90 − 60) / 2 = 115dp, which centres the bar under the tab.
    val thirdWidth = currentTabPosition.width / 3
    val widthRatio = 2.0F
    val indicatorWidth by animateDpAsState(
        targetValue = thirdWidth * widthRatio,
        animationSpec = dpAnimationSpec,
    )
    // The offset target is computed from the animated width rather than the target width, so the
    // centring follows the width animation frame by frame.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left + (currentTabPosition.width - indicatorWidth) / widthRatio,
        animationSpec = dpAnimationSpec,
    )
    fillMaxWidth()
        .wrapContentHeight(Alignment.CenterVertically)
        // Animated horizontal position, shifted up by 6.5dp
        .offset { IntOffset(indicatorOffset.roundToPx(), -6.5.dp.roundToPx()) }
        .width(indicatorWidth)
}
