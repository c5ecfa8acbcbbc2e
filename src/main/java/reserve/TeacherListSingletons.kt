/*
 * Keeps four composable lambdas as fields of one object, so each lambda is built once and the same
 * instance is reused wherever it is referenced. Two pass an InvoiceHistoryItem to a list renderer
 * with enabled set to false, one draws a search image with an empty content description, and one
 * renders a sample teacher.
 */
package reserve

import a3.h_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.ralronex.qbbenefit.data.ZXTeacherInfo
import com.ralronex.wujiaxinli.R
import j2.d_2
import model.InvoiceHistoryItem
import q0.c0_2
import q0.e0_2
import widget.InvoiceList
import widget.PrivacyListEmptyView

internal object TeacherListSingletons {
    /**
     * The item is shown with enabled set to false, so it displays without acting as an enabled
     * entry.
     */
    val lambda1Impl: @Composable (InvoiceHistoryItem) -> Unit = { it: InvoiceHistoryItem ->
        InvoiceList(it, enabled = false)
    }

    /**
     * Same shape as lambda1Impl, but it hands the item to PrivacyListEmptyView instead.
     */
    val lambda2Impl: @Composable (InvoiceHistoryItem) -> Unit = { it: InvoiceHistoryItem ->
        PrivacyListEmptyView(it, enabled = false)
    }

    // Search icon, 17 units in size, tinted from the theme
    val lambda3Impl: @Composable () -> Unit = {
        val modifier = g_2.o(Modifier, h_2.g(17))
        c0_2.a(d_2.c(R.drawable.img_home_search, currentComposer, 0), "", modifier, e0_2.a.a(currentComposer, e0_2.b).A(), currentComposer, 432, 0)
    }

    // Preview data for a single teacher item
    val lambda4Impl: @Composable () -> Unit = {
        renderTeacherItem(emptyList(), ZXTeacherInfo(0, "", "我是咨询师nickname", "5", "99.99", listOf("陪护气鼓鼓", "家庭矛盾", "亲子关系")))
    }

}
