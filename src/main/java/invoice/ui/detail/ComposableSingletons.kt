/*
 * Provides two composable lambdas created once as object properties: a centred download title and
 * a back-arrow icon whose description comes from string resources. Screens can pass these same
 * instances wherever a title or navigation icon slot is needed.
 */
package invoice.ui.detail

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R

object ComposableSingletons {
    val downloadTitleLambda: @Composable () -> Unit =
        {
            Text("下载电子发票", textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1.copy(
                fontSize = 17.sp
            ))
        }
    val backIconLambda: @Composable () -> Unit =
        {
            Icon(
                ImageVector.vectorResource(R.drawable.arrow_back),
                stringResource(R.string.base_cd_back)
            )
        }
}
