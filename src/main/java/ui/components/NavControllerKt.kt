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
 * 在当前返回栈条目的 SavedStateHandle 中保存值
 */
fun NavController.setCurrentBackStackValue(key: String, value: Any) =
    currentBackStackEntry?.savedStateHandle?.set(key, value)

/**
 * 从上一个返回栈条目的 SavedStateHandle 中移除并返回保存的值
 */
fun <T> NavController.popPreviousBackStackValue(key: String) =
    previousBackStackEntry?.savedStateHandle?.remove<T>(key)
