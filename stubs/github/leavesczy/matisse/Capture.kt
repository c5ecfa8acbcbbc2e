// Stand-in for the Matisse camera capture (io.github.leavesczy:matisse, not served here): the app's
// own github.leavesczy.matisse.internal.MatisseCaptureActivity takes the photo; these give it the
// output file and read its result.
package github.leavesczy.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import github.leavesczy.matisse.internal.MatisseCaptureActivity
import kotlinx.parcelize.Parcelize
import java.io.File

/** Where a captured photo is written. */
interface CaptureStrategy : Parcelable {
    fun createImageUri(context: Context): Uri?
}

/** A new file under the app's Pictures folder, shared with the camera through the FileProvider. */
@Parcelize
class FileProviderCaptureStrategy(private val authority: String) : CaptureStrategy {
    override fun createImageUri(context: Context): Uri? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, authority, file)
    }
}

/** Uses the strategy it is given. */
@Parcelize
class SmartCaptureStrategy(private val strategy: CaptureStrategy) : CaptureStrategy {
    override fun createImageUri(context: Context): Uri? = strategy.createImageUri(context)
}

@Parcelize
class MatisseCapture(val captureStrategy: CaptureStrategy) : Parcelable

/** Starts MatisseCaptureActivity; the result is the captured photo, or null when cancelled. */
class MatisseCaptureContract : ActivityResultContract<MatisseCapture, MediaResource?>() {

    override fun createIntent(context: Context, input: MatisseCapture): Intent =
        Intent(context, MatisseCaptureActivity::class.java).putExtra(MatisseCapture::class.java.name, input)

    override fun parseResult(resultCode: Int, intent: Intent?): MediaResource? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        return IntentCompat.getParcelableExtra(intent, MediaResource::class.java.name, MediaResource::class.java)
    }
}
