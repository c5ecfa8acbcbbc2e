// Stand-in for the Matisse media picker (io.github.leavesczy:matisse), which no registry serves here:
// only the members the app calls. The picker itself is the system's content picker; its result comes
// back as MediaResource items, as the library hands them.
package github.leavesczy.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/** One picked or captured file. */
@Parcelize
data class MediaResource(val uri: Uri, val mimeType: String) : Parcelable

/** Which media the picker offers. */
enum class MediaType(val mimeType: String) {
    ImageOnly("image/*"),
}

/** Loads the thumbnails of the library's own grid; the system picker here draws its own. */
interface ImageEngine

class CoilImageEngine : ImageEngine

/** What to pick: at most maxSelectable items of mediaType. */
class Matisse(
    val maxSelectable: Int,
    val imageEngine: ImageEngine,
    val mediaType: MediaType,
)

/** Opens the picker; the result is the picked items (at most maxSelectable), or null when cancelled. */
class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {

    private var request: Matisse? = null

    override fun createIntent(context: Context, input: Matisse): Intent {
        request = input
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.mediaType.mimeType)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxSelectable > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val uris = mutableListOf<Uri>()
        val clip = intent.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris += it }
        } else {
            intent.data?.let { uris += it }
        }
        val mimeType = intent.type ?: request?.mediaType?.mimeType ?: "image/*"
        val max = request?.maxSelectable ?: uris.size
        return uris.take(max).map { MediaResource(it, mimeType) }.ifEmpty { null }
    }
}
