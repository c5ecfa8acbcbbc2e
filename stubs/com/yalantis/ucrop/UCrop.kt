// Stand-in for uCrop (com.yalantis:ucrop): the served artifact is built on the old support library,
// so it can't run beside AndroidX here. Only the members the app calls: UCrop builds the request and
// UCropActivity crops the image to the asked aspect ratio and size, without an editing screen.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.IntentCompat

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /** The editing screen's options; the stand-in has no screen to set up. */
    class Options

    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    fun withOptions(options: Options): UCrop = this

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        aspectX = x
        aspectY = y
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        maxWidth = width
        maxHeight = height
    }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtra(EXTRA_ASPECT_RATIO_X, aspectX)
        .putExtra(EXTRA_ASPECT_RATIO_Y, aspectY)
        .putExtra(EXTRA_MAX_SIZE_X, maxWidth)
        .putExtra(EXTRA_MAX_SIZE_Y, maxHeight)

    fun start(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(getIntent(context))
    }

    companion object {
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? =
            IntentCompat.getParcelableExtra(intent, EXTRA_OUTPUT_URI, Uri::class.java)

        fun getError(intent: Intent): Throwable? =
            IntentCompat.getSerializableExtra(intent, EXTRA_ERROR, Throwable::class.java)
    }
}
