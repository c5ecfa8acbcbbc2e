/*
 * Holds composable lambdas for page states that callers can pass straight into no-argument
 * composable slots. The empty and error lambdas both draw StateViewImage from a drawable plus a
 * string resource, loading draws StateViewLoading with text, and the remaining two show a small
 * indicator or nothing.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.briroza.compose.core.R
import widget.LoadingIndicator

/**
 * 页面状态 Lambda 常量文件
 */
object PageStateComposables {

    /**
     * 页面无数据时展示
     */
    val pageEmptyLambda: @Composable () -> Unit = {
        StateViewImage(stateImagePainter = painterResource(R.drawable.page_empty), stateText = stringResource(R.string.base_page_empty_text))
    }

    /**
     * 页面出错时展示
     */
    val pageErrorLambda: @Composable () -> Unit = {
        StateViewImage(stateImagePainter = painterResource(R.drawable.page_error), stateText = stringResource(R.string.base_page_error_text))
    }

    /**
     * 页面加载中
     */
    val pageLoadingLambda: @Composable () -> Unit = {
        StateViewLoading(stateText = stringResource(R.string.base_page_loading_text))
    }

    /**
     * Shows a LoadingIndicator sized 20 dp rather than empty space, despite its name.
     */
    val spacerLambda: @Composable () -> Unit = {
        LoadingIndicator(20.dp)
    }

    /**
     * Emits nothing, so a slot given this lambda renders no UI.
     */
    val pageContentLambda: @Composable () -> Unit = {
    }
}
