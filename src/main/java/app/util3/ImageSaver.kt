/*
 * Decodes a base64 data-URL image and saves it to the shared picture store, returning the new
 * content Uri or null. On Android 10 and later it inserts a MediaStore row under
 * Pictures/ExampleApp and streams a JPEG into it, deleting the row if any step fails. On older
 * versions it passes the bitmap to the legacy insertImage call. The async variant does the same
 * work on the IO dispatcher.
 */
package app.util3

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.OutputStream

object ImageSaver {
    /**
     *保存图片到相册
     */
    fun saveImage(context: Context, imgBase64: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var uri: Uri? = null
            var outputStream: OutputStream? = null
            try {
                val values = ContentValues().apply {
                    // The current time in milliseconds serves as the display name.
                    put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/ExampleApp")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                }
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                outputStream = context.contentResolver.openOutputStream(uri!!, "rw")
                imgBase64.toByteArray().apply {
                    // A fixed 22 bytes, the length of the PNG data-URL prefix, are skipped. A
                    // 1022-byte input therefore decodes bytes 22 to 1021, which is 1000 bytes of
                    // base64.
                    val headLength = "data:image/png;base64,".toByteArray().size
                    Base64.decode(this, headLength, this.size - headLength, Base64.DEFAULT).apply {
                        BitmapFactory.decodeByteArray(this, 0, this.size).apply {
                            // Re-encodes as JPEG at quality 90, whatever the source format, to
                            // match the MIME type declared above.
                            compress(Bitmap.CompressFormat.JPEG, 90, outputStream!!)
                        }
                    }
                }
                outputStream?.close()
                return uri
            } catch (e: Exception) {
                e.printStackTrace()
                runCatching { outputStream?.close() }
                // Removes the partly written row, so a failed save leaves no empty gallery entry.
                runCatching { uri?.let { context.contentResolver.delete(it, null, null) } }
                return null
            }
        } else {
            val bytes = imgBase64.toByteArray()
            val headLength = "data:image/png;base64,".toByteArray().size
            val data = Base64.decode(bytes, headLength, bytes.size - headLength, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            // Returns null if the insert fails. This branch catches no exceptions, so decode
            // errors reach the caller.
            val url = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "${System.currentTimeMillis()}", "description")
            return when (url) {
                null -> null
                else -> url.toUri()
            }
        }
    }

    fun saveImageAsync(context: Context, imgBase64: String, result: (uri: Uri?) -> Unit) {
        // The callback runs on this background thread, not the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val uri = saveImage(context, imgBase64)
            result(uri)
        }
    }
}
