package ui.components

import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavController

// NavController 导航控制，未提供时访问会抛出异常
val LocalNavController =
    compositionLocalOf<NavController> { error("Not Init") }


/**
 * 存在当前返回栈条目时弹出它（popBackStack）并返回其结果，否则返回 null
 */
fun NavController.isCurrentEntryActive() = if (currentBackStackEntry != null) popBackStack() else null

/**
 * 在上一个返回栈条目（当前页返回后回到的页面）的 SavedStateHandle 中保存值，供其返回后读取
 */
fun NavController.setCurrentBackStackValue(key: String, value: Any) =
    previousBackStackEntry?.savedStateHandle?.set(key, value)

/**
 * 从当前返回栈条目的 SavedStateHandle 中移除并返回上一页返回时保存的值
 */
fun <T> NavController.popPreviousBackStackValue(key: String) =
    currentBackStackEntry?.savedStateHandle?.remove<T>(key)
