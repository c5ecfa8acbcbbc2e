/*
 * Android helpers for date text, saving a bitmap to the shared gallery, opening a link or this
 * app's settings page, copying text, reading a content URI's display name, and reading the status
 * bar height in Compose. Most of them catch failures, print the stack trace and return an empty,
 * zero, null or false value instead of throwing.
 */
package app.util4

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.content.ContentValues
import android.widget.Toast

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import java.io.FileNotFoundException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatTimestamp(timestamp: Long, pattern: String): String {
    // A new SimpleDateFormat is built on every call, using the device's default locale.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return try {
        sdf.format(timestamp)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Returns epoch milliseconds; text that does not parse returns 0, the same value as the epoch
 * start itself.
 */
fun String.parseTimestamp(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    try {
        val date: Date? = sdf.parse(this)
        date?.let {
            return it.time
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return 0
}

/**
 * Returns the new image's content Uri, or null if saving fails; by default the file goes into a
 * folder named after the package, with a name built from the current time.
 */
fun Context.saveBitmapToGallery(
    bitmap: Bitmap,
    directory: String = packageName,
    fileName: String = formatTimestamp(System.currentTimeMillis(), "yyyyMMdd_HHmmss"),
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): Uri? {
    // From Android Q the image is written through a MediaStore row into Pictures/directory; older
    // versions use insertImage, which picks its own location.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            //图片路径：/Pictures/directory
            val currentTimeMillis = System.currentTimeMillis()
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + directory)
                // These MediaStore date columns hold seconds, so the milliseconds are divided by
                // 1000.
                put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000)
                put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000)
                // Every format other than PNG and JPEG is labelled image/webp.
                put(MediaStore.Images.Media.MIME_TYPE, when (format) {
                    Bitmap.CompressFormat.PNG -> "image/png"
                    Bitmap.CompressFormat.JPEG -> "image/jpeg"
                    else -> "image/webp"
                })
            }

            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Quality 100 is passed to compress, which ignores it for lossless PNG; use closes the
            // stream after writing.
            contentResolver.openOutputStream(uri!!, "rw")!!.use { bitmap.compress(format, 100, it) }
            uri
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
    } else {
        // insertImage returns the new row's URI as a String, or null, which becomes a null result.
        val path = MediaStore.Images.Media.insertImage(
            contentResolver, bitmap,
            fileName,
            "description"
        )
        path?.let { Uri.parse(it) }
    }
}

/**
 * BROWSABLE restricts the VIEW intent to handlers that may be opened from a link; any failure,
 * such as no matching activity, is printed and dropped.
 */
fun openUrl(context: Context, url: String) {
    try {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = uri
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns true after setting the clip and showing a confirmation toast; if anything throws,
 * nothing is shown and false is returned.
 */
fun Context.copyToClipboard(copyStr: String): Boolean {
    return try {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "text", copyStr
            )
        )
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 打开应用详情页面
 */
fun openAppSettings(context: Context) {
    try {
        //通过包名获取此APP详情页面
        val packageName = context.packageName
        val intent = Intent()
        // NEW_TASK lets a Context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Marked suspend but never suspends, so the query runs on the caller's dispatcher; returns the
 * first row's DISPLAY_NAME, or null when there is no cursor, no row, no such column, or an
 * exception.
 */
suspend fun Context.queryDisplayName(uri: Uri): String? {
    val cursor = contentResolver.query(uri, null, null, null, null)
    // use closes the cursor on every path, including the early return.
    cursor?.use {
        try {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex != -1) {
                    val fileName = it.getString(columnIndex)
                    return fileName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}

@Composable
fun rememberStatusBarHeight(): Dp {
    val density = LocalDensity.current
    val statusBars = WindowInsets.statusBars
    // remember has no keys, so the first computed top inset is kept for this call site and later
    // inset or density changes are not picked up.
    return remember { with(density) { statusBars.getTop(density).toDp() } }
}
