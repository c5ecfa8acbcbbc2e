package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.briroza.compose.core.R
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

/**
 * Scaffold 相关组件 lambda 文件
 */
object ScaffoldComposables {

    /**
     * Empty body with a RowScope receiver, so it fits slots typed as RowScope extensions.
     */
    val scaffoldContentLambda: @Composable RowScope.() -> Unit = {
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
     * Ignores its PaddingValues argument and emits nothing.
     */
    val scaffoldInnerLambda: @Composable (PaddingValues) -> Unit = {}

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
