/*
 * Holds three composable lambdas as single shared instances. Two render an InvoiceHistoryItem
 * through InvoiceList or PrivacyListEmptyView with enabled set to false, and the third renders
 * nothing.
 */
package app.exercise

import androidx.compose.runtime.Composable
import ui.model.InvoiceHistoryItem
import ui.widget.InvoiceList
import ui.widget.PrivacyListEmptyView

object ExerciseScreenSingletons {
    // 第一个 Lambda
    val firstLambda: @Composable (InvoiceHistoryItem) -> Unit =
        {
            InvoiceList(it, enabled = false)
        }

    // 第二个 Lambda
    val secondLambda: @Composable (InvoiceHistoryItem) -> Unit =
        {
            PrivacyListEmptyView(it, enabled = false)
        }

    // 第三个 Lambda
    val thirdLambda: @Composable () -> Unit =
        {
        }
}
