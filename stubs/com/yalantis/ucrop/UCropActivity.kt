// Stand-in for uCrop's crop screen (com.yalantis:ucrop, see UCrop.kt): crops the source image around
// its centre to the asked aspect ratio, scales it down to the maximum size, writes a JPEG to the
// output uri and finishes with RESULT_OK, or with UCrop.RESULT_ERROR when the image can't be read or
// written.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import java.io.IOException

class UCropActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = IntentCompat.getParcelableExtra(intent, UCrop.EXTRA_INPUT_URI, Uri::class.java)
        val output = IntentCompat.getParcelableExtra(intent, UCrop.EXTRA_OUTPUT_URI, Uri::class.java)
        try {
            if (input == null || output == null) throw IOException("no input or output uri")
            val source = contentResolver.openInputStream(input)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("can't read $input")
            val cropped = crop(source)
            val written = contentResolver.openOutputStream(output)?.use {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, it)
            } ?: false
            if (!written) throw IOException("can't write $output")
            // The result intent carries only the output uri, whereas uCrop's own result also
            // carries the crop's aspect ratio, the image width and height and the crop offsets, so
            // reading those extras here gives their defaults.
            setResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: IOException) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }

    private fun crop(source: Bitmap): Bitmap {
        val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        var width = source.width
        var height = source.height
        if (ratioX > 0f && ratioY > 0f) {
            if (width * ratioY > height * ratioX) width = (height * ratioX / ratioY).toInt() else height = (width * ratioY / ratioX).toInt()
        }
        var bitmap = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            val scale = minOf(maxX.toFloat() / width, maxY.toFloat() / height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
        }
        return bitmap
    }
}
