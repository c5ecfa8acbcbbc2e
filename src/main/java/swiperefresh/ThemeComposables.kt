package swiperefresh

import androidx.compose.runtime.Composable
import refreshstate.InvoiceHistoryItem
import indicator.RefreshIndicator
import indicator.SwipeIndicator

/**
 * 一个单例对象，用来存储默认的SwipeRefresh组件的实现。
 */
object ThemeComposables {
    /**
     * 默认的滑动提示器。
     */
    val swipeIndicatorLambda = @Composable { state: InvoiceHistoryItem ->
        SwipeIndicator(state)
    }

    /**
     * 默认的刷新指示器。
     */
    val refreshIndicatorLambda=@Composable { state: InvoiceHistoryItem ->
        RefreshIndicator(state)
    }

    /**
     * 默认的内容容器。
     */
    val contentLambda=@Composable { content: @Composable() () -> Unit ->
        NoOverscrollEffectPreview(content)
    }
}
