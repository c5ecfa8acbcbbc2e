/*
 * Lets the user get one image, by camera capture or by picking from the gallery, through an action
 * sheet, and can pass it through a square crop before handing its Uri back. PickHeader registers
 * three activity-result launchers: the capture and gallery launchers each take a Uri and either
 * report it at once or hand it to startCropActivity, whose result comes back to the crop launcher.
 * rememberHeaderPickerState keeps one ImagePickerState and drives PickHeader from it, so the
 * sheet's visibility and the crop flag come from that state.
 */
package ui.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import actionsheet.ActionSheetItem
import actionsheet.WeActionSheet
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.yalantis.ucrop.UCrop
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.FileProviderCaptureStrategy
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseCapture
import github.leavesczy.matisse.MatisseCaptureContract
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaType
import github.leavesczy.matisse.SmartCaptureStrategy
import kotlinx.coroutines.launch
import java.util.UUID

@Composable
fun PickHeader(
    show: Boolean,
    crop: Boolean,
    onCancel: () -> Unit,
    onPickResult: (Uri?) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The crop launcher is started only by startCropActivity, through UCrop.start.
    val pickCrop = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // RESULT_OK reports back, with null if the intent has no data. A crop error is logged and
        // reports null. Any other result code never calls onPickResult.
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                scope.launch {
                    onPickResult(it.data?.let { data -> UCrop.getOutput(data) })
                }
            }

            UCrop.RESULT_ERROR -> {
                val cause = it.data?.let { data -> UCrop.getError(data) }
                Log.e("PickHeader", "Crop returned an error", cause)
                scope.launch {
                    onPickResult(null)
                }
            }
        }
    }
    // Only the first selected item is used. A null or empty result, as when the picker is closed,
    // does nothing, and onPickResult is not called.
    val pickImages = rememberLauncherForActivityResult(MatisseContract()) {
        scope.launch {
            val first = it?.firstOrNull()?.uri
            if (first != null) {
                if (crop) {
                    startCropActivity(pickCrop, context, first)
                } else {
                    onPickResult(first)
                }
            }
        }
    }

    // A null capture result is ignored in the same way, so onPickResult is not called.
    val takePhoto = rememberLauncherForActivityResult(MatisseCaptureContract()) {
        scope.launch {
            val uri = it?.uri
            if (uri != null) {
                if (crop) {
                    startCropActivity(pickCrop, context, uri)
                } else {
                    onPickResult(uri)
                }
            }
        }
    }
    val actionSheetItems = remember {
        listOf(
            ActionSheetItem("拍照"),
            ActionSheetItem("从相册选择图片"),
        )
    }
    WeActionSheet(
        visible = show,
        options = actionSheetItems,
        onCancel = {
            onCancel()
        }
    ) {
        // it is the index of the tapped item in actionSheetItems. Index 0 is the first item and
        // starts camera capture; every other index opens the gallery, limited to one image.
        when (it) {
            0 -> {
                scope.launch {
                    // The capture is written through a FileProvider whose authority is the package
                    // name plus ".fileprovider". The manifest must declare a provider with that
                    // authority for this to work.
                    takePhoto.launch(
                        MatisseCapture(
                            SmartCaptureStrategy(
                                FileProviderCaptureStrategy("${context.packageName}.fileprovider")
                            )
                        )
                    )
                }
            }

            else -> {
                scope.launch {
                    pickImages.launch(
                        Matisse(
                            maxSelectable = 1,
                            imageEngine = CoilImageEngine(),
                            mediaType = MediaType.ImageOnly
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun rememberHeaderPickerState(
    onCancel: () -> Unit = {},
    onPickResult: (Uri?) -> Unit
): ImagePickerState {
    // remember has no keys, so the state keeps the first onPickResult and onCancel lambdas;
    // lambdas passed on later recompositions are ignored.
    val state = remember {
        ImagePickerState(
            onPickResult = onPickResult,
            onCancel = onCancel,
        )
    }
    PickHeader(
        show = state.busy,
        crop = state.pickResult.crop,
        onPickResult = state.onPickResult,
        onCancel = {
            state.clearBusy()
            state.onCancel()
        }
    )
    return state
}

private fun startCropActivity(
    pickCrop: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    uri: Uri
) {
    // Each crop writes to a new randomly named file under cacheDir/ucrop_cache, so it does not
    // overwrite earlier results; mkdirs creates the folder on first use.
    val destinationFile = context.cacheDir.resolve("ucrop_cache/${UUID.randomUUID()}")
    destinationFile.parentFile?.mkdirs()
    val destinationUri = Uri.fromFile(destinationFile)
    // The crop is fixed to a 1:1 ratio and capped at 720x720. For example, a 1080x1080 selection
    // comes out as 720x720.
    val uCrop: UCrop = UCrop.of(uri, destinationUri)
        .withOptions(UCrop.Options())
        .withAspectRatio(1f, 1f)
        .withMaxResultSize(720, 720)
    // UCrop reports back to pickCrop, where UCrop.getOutput yields destinationUri.
    uCrop.start(context, pickCrop)
}
