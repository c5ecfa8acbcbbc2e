package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.briroza.compose.core.R
import j2.h_2
import j2.i_2
import r1.d_2
import x.e1_2
import x.v0_2

/**
 * Scaffold 相关组件 lambda 文件
 */
object ScaffoldComposables {

    /**
     * Empty body with an e1_2 receiver, so it fits slots typed as e1_2 extensions.
     */
    val scaffoldContentLambda: @Composable e1_2.() -> Unit = {
    }

    val scaffoldBarLambda: @Composable () -> Unit = {
    }

    val backIconLambda: @Composable () -> Unit = {
        q0.c0_2.b(
            imageVector = i_2.b(d_2.k, R.drawable.arrow_back),
            contentDescription = h_2.a(R.string.base_cd_back)
        )
    }

    /**
     * Ignores its v0_2 argument and emits nothing.
     */
    val scaffoldInnerLambda: @Composable (v0_2) -> Unit = {}

    /**
     * SYScaffold with a fixed title, a back handler that does nothing, and empty content.
     */
    val titleLambda: @Composable () -> Unit = {
        SYScaffold(
            modifier = Modifier,
            title = "标题",
            onBack = { }
        ) {
        }
    }
}
