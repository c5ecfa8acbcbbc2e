/*
 * Holds two item lambdas for lazy lists, each emitting only a vertical Spacer, 15dp and 26dp tall,
 * stored as object fields so each lambda instance is created once.
 */
package invoice.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object ReferOrdersSingletons {
  val itemLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier
        .height(15.dp),
    )
  }

  val itemLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier
        .height(26.dp),
    )
  }
}
