/*
 * Shares one instance of a no-op composable lambda through a singleton object.
 */
package app.consult.room

import androidx.compose.runtime.Composable

object ConsultRoomSingletons {

    // 空的可组合内容
    val lambda1: @Composable () -> Unit = {}
}
