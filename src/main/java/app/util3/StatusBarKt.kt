/*
 * Reads the system status-bar height and pushes views down by it, growing each view's height and
 * top padding by the change in offset. The last offset applied is kept in a view tag. Repeat calls
 * add only the difference, and a call with an unchanged value does nothing. For views whose height
 * is still wrap or match, the change waits until after layout through post.
 */
@file:JvmName("StatusBarKt")

package app.util3

import android.content.Context
import android.view.View
import android.view.ViewGroup

fun statusBarHeight(context: Context): Int {
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    // Gives 0 when the platform dimen is missing.
    return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
}

fun statusBarHeightDp(context: Context): Int {
    val density = context.resources.displayMetrics.density
    // For example, 72px at density 3.0 gives 24dp; toInt drops any fraction.
    return (statusBarHeight(context) / density).toInt()
}

fun applyTopOffset(offsetPx: Int, vararg view: View) {
    for (v in view) {
        // 每次调用都重新算增量，避免旧 offset 残留
        val newOffset = offsetPx.coerceAtLeast(0)
        val oldOffset = v.getTag(0x19870423) as Int? ?: 0
        if (oldOffset == newOffset) continue

        // 记录新 offset
        v.setTag(0x19870423, newOffset)

        // 现在拿最新 LayoutParams 基准
        val lp = v.layoutParams ?: ViewGroup.LayoutParams(-1, -2)
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so there is no fixed height to add to yet.
        if (lp.height == -2 || lp.height == -1) {
            // 布局未完成，等 post 再执行
            v.post {
                v.applyOffsetNow(lp, newOffset, oldOffset)
            }
        } else {
            lp.height = lp.height + (newOffset - oldOffset)
            v.setPadding(
                v.paddingLeft,
                v.paddingTop + newOffset - oldOffset,
                v.paddingRight,
                v.paddingBottom
            )
            v.layoutParams = lp
        }
    }
}

// 多 View 直接调用
fun applyStatusBarOffset(context: Context, vararg view: View) {
    applyTopOffset(statusBarHeight(context), *view)
}

// 真正改 LayoutParams
private fun View.applyOffsetNow(lp: ViewGroup.LayoutParams, newOffset: Int, oldOffset: Int) {
    // Uses the measured height from layout as the base instead of the wrap/match constant.
    lp.height = height + newOffset - oldOffset
    setPadding(
        paddingLeft,
        paddingTop + newOffset - oldOffset,
        paddingRight,
        paddingBottom
    )
    layoutParams = lp
}
