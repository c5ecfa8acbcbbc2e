/*
 * Holds one composable lambda whose empty body emits nothing.
 */
package invoice.history

import androidx.compose.runtime.Composable

private object TimeSelectorPopSingletons {
  val timeSelectorLambda1: @Composable () -> Unit = {
  }
}
