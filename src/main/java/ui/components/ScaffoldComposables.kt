package ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.briroza.compose.core.R
import androidx.compose.foundation.layout.PaddingValues as v0_2
import androidx.compose.foundation.layout.RowScope as e1_2
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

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
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.arrow_back),
            contentDescription = stringResource(R.string.base_cd_back)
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
