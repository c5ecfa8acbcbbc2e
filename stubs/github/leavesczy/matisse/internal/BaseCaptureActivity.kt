// Stand-in for Matisse's BaseCaptureActivity (io.github.leavesczy:matisse, not served here): asks the
// camera for a photo into the strategy's file and hands the result to the subclass.
package github.leavesczy.matisse.internal

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import github.leavesczy.matisse.CaptureStrategy
import github.leavesczy.matisse.MediaResource

abstract class BaseCaptureActivity : AppCompatActivity() {

    private var imageUri: Uri? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = imageUri
        if (saved && uri != null) {
            returnMediaResult(MediaResource(uri, "image/jpeg"))
        } else {
            cancelCapture()
        }
    }

    /** Opens the camera; without an output file the capture is cancelled. */
    protected fun startCapture() {
        val uri = provideStrategy().createImageUri(this)
        if (uri == null) {
            cancelCapture()
            return
        }
        imageUri = uri
        takePicture.launch(uri)
    }

    protected abstract fun provideStrategy(): CaptureStrategy

    protected abstract fun cancelCapture()

    protected abstract fun returnMediaResult(mediaResource: MediaResource)
}
