/*
 * Runs a permission-gated flow for taking a photo or picking images, optionally crops the first
 * image, and hands the final uris to a caller callback. registerResult2 registers five result
 * launchers on one activity. Each public entry point stores needCrop, maxPickCount and the crop
 * size in fields, then requests permissions. The permission callbacks open the camera or picker,
 * whose results pass through takePhotoResult or pickPictureResult and, when cropping applies,
 * through startCrop and cropPictureResult. A request started before the previous result arrives
 * overwrites those shared fields.
 */
package app.pickmedia

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.CallSuper
import androidx.core.content.FileProvider
import com.ralronex.baselib.R
import permission.RequestMultiplePermissionsContract
import permission.RequestPermissionContract
import java.io.File
import java.io.FileOutputStream

class PickMediaUtil {

    /**
     * Read only later, in the result handlers. It decides whether a delivered image goes through
     * the crop step first.
     */
    private var needCrop = false
    /**
     * Sent to the picker once its permission is granted. A value of 1 or less gives single
     * selection.
     */
    private var maxPickCount = 1
    /**
     * Crop output size in pixels. If either side is 0, no aspect ratio is sent to the crop
     * activity.
     */
    private var cropWidth = 0
    private var cropHeight = 0

    /**
     * Every launcher is lateinit and assigned only in registerResult2. Calling a public launch
     * method before registration throws UninitializedPropertyAccessException.
     */
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>
    private lateinit var pickPictureLauncher: ActivityResultLauncher<Int>
    private lateinit var cropPictureLauncher: ActivityResultLauncher<CropParam>
    private lateinit var takePhotoPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var pickPicturePermissionLauncher: ActivityResultLauncher<Array<String>>

    companion object {

        fun copyUriToFile(context: Context, uri: Uri): File {
            val file: File
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                file = File(uri.path)
            } else {
                val type = context.contentResolver.getType(uri)
                val extension =
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                file = File(
                    context.externalCacheDir,
                    System.currentTimeMillis().toString() + "." + extension
                )
                // If the resolver returns no stream, the File is returned without being written.
                context.contentResolver.openInputStream(uri)?.use {
                    FileOutputStream(file).use { out -> it.copyTo(out) }
                }
            }
            return file
        }
    }

    /**
     * Reuses the crop entry point with 0x0 size, then clears needCrop right after the permission
     * request is launched.
     */
    fun takePhoto() {
        takePhotoByCrop()
        needCrop = false
    }

    fun takePhotoByCrop(cropWidth: Int = 0, cropHeight: Int = 0) {
        needCrop = true
        this.cropWidth = cropWidth
        this.cropHeight = cropHeight
        // Only the camera permission is requested here. The capture target uri is created later,
        // after it is granted.
        takePhotoPermissionLauncher.launch(
            android.Manifest.permission.CAMERA
        )
    }

    fun pickPicture() {
        requestPickPermission(1)
    }

    /**
     * Forces a single pick, because the crop step handles only one image.
     */
    fun pickPictureByCrop(cropWidth: Int, cropHeight: Int) {
        maxPickCount = 1
        needCrop = true
        this.cropWidth = cropWidth
        this.cropHeight = cropHeight
        pickPicturePermissionLauncher.launch(getPermissions())
    }

    fun requestPickPermission(maxCount: Int) {
        maxPickCount = maxCount
        needCrop = false
        pickPicturePermissionLauncher.launch(getPermissions())
    }

    /**
     * Same as registerResult2, but cancellations are ignored.
     */
    fun registerResult(
        context: ComponentActivity,
        resultBlock: (List<Uri>) -> Unit
    ) {
        registerResult2(context, resultBlock)
    }

    /**
     * Must run before the activity reaches STARTED, as registerForActivityResult requires. Every
     * callback captures this activity as its context, and a second call replaces all five
     * launchers.
     */
    fun registerResult2(
        context: ComponentActivity,
        resultBlock: (List<Uri>) -> Unit,
        cancelCallback: (cancelByUser: Boolean) -> Unit = {}
    ) {
        //permissions
        takePhotoPermissionLauncher = context.registerForActivityResult(
            RequestPermissionContract("\u7167\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a\n\u7528\u4e8e\u62cd\u6444\u7167\u7247\uff0c\u4e0a\u4f20\u56fe\u7247")
        ) { granted: Boolean ->
            if (granted) {
                // A fresh target uri is made for each attempt. TakePhotoContract deletes it again
                // when the capture is not confirmed.
                takePhotoLauncher.launch(createImageUri(context))
            } else {
                Toast.makeText(
                    context,
                    R.string.permission_camera,
                    Toast.LENGTH_LONG
                ).show()
                // true tells the caller that permission was denied, not that a result was simply
                // missing.
                cancelCallback(true)
            }
        }
        pickPicturePermissionLauncher = context.registerForActivityResult(
            RequestMultiplePermissionsContract(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    "\u5a92\u4f53\u8bbf\u95ee\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a\n\u7528\u4e8e\u8bfb\u53d6\u7167\u7247\u3001\u4e0a\u4f20\u7167\u7247"
                } else {
                    "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a\n\u7528\u4e8e\u8bfb\u53d6\u7167\u7247\u3001\u4e0a\u4f20\u7167\u7247"
                }
            )
        ) { result ->
            if (!result.containsValue(false)) {
                // Reached only when no entry in the result map is false, so an empty map also
                // counts as granted.
                pickPictureLauncher.launch(maxPickCount)
            } else {
                Toast.makeText(context, R.string.permission_media, Toast.LENGTH_LONG).show()
                cancelCallback(true)
            }
        }
        //result
        takePhotoLauncher =
            context.registerForActivityResult(TakePhotoContract()) { uri ->
                takePhotoResult(context, resultBlock, cancelCallback, uri)
            }
        // The result callbacks below may chain into cropPictureLauncher. That is why it must be
        // registered here too, even for flows that never crop.
        pickPictureLauncher =
            context.registerForActivityResult(PickImagesContract()) { uris ->
                pickPictureResult(context, resultBlock, cancelCallback, uris)
            }
        cropPictureLauncher =
            context.registerForActivityResult(CropContract()) { uri ->
                cropPictureResult(resultBlock, cancelCallback, uri)
            }
    }

    private fun takePhotoResult(
        ctx: ComponentActivity,
        resultBlock: (List<Uri>) -> Unit,
        cancelCallback: (cancelByUser: Boolean) -> Unit,
        uri: Uri?
    ) {
        Log.d("PickMediaUtil", "takePhotoResult:$uri")
        // Null means the capture was not confirmed, or the contract lost its state. In either case
        // the caller gets cancelCallback(false).
        if (uri == null) {
            cancelCallback(false)
            return
        }

        // If no app handles the crop action, the uncropped photo is delivered. After a crop the
        // captured photo is kept, since deleteInputSource is false.
        if (needCrop && CropContract().isCropAvailable(ctx, uri)) {
            startCrop(uri, ctx, false)
            return
        }

        resultBlock(listOf(uri))
    }

    /**
     * Copies the picked images into app-private files before handing them on.
     */
    private fun pickPictureResult(
        ctx: ComponentActivity,
        resultBlock: (List<Uri>) -> Unit,
        cancelCallback: (cancelByUser: Boolean) -> Unit,
        uris: List<Uri>
    ) {
        Log.d("PickMediaUtil", "pickPictureResult:$uris")
        // An empty list comes from parseResult when the picker was cancelled or returned nothing
        // usable.
        if (uris.isEmpty()) {
            cancelCallback(false)
            return
        }

        val resultUris = mutableListOf<Uri>()

        uris.forEach {
            // With isTmp false, the copy always goes to a FileProvider uri under the app's
            // external Pictures directory, even on Android 10 and later.
            val outputUri = createImageUri(ctx, false)
            val ins = ctx.contentResolver.openInputStream(it)
            val outs = ctx.contentResolver.openOutputStream(outputUri)
            ins?.copyTo(outs!!, DEFAULT_BUFFER_SIZE)
            ins?.close()
            outs?.close()
            // The copy's uri is added even when the source stream could not be opened.
            resultUris += outputUri
        }

        // When cropping runs, only the cropped first image reaches resultBlock. With
        // deleteInputSource true, the crop contract deletes the first copy afterwards.
        if (needCrop && CropContract().isCropAvailable(ctx, resultUris[0])) {
            //now only crop the first one
            startCrop(resultUris[0], ctx, true)
            return
        }

        resultBlock(resultUris)
    }

    private fun cropPictureResult(
        resultBlock: (List<Uri>) -> Unit,
        cancelCallback: (cancelByUser: Boolean) -> Unit,
        outputUri: Uri?
    ) {
        Log.d("PickMediaUtil", "cropPictureResult:$outputUri")

        // A null uri means the crop was cancelled or lost its state. The contract has already
        // deleted the unused output uri.
        if (outputUri == null) {
            cancelCallback(false)
            return
        }

        resultBlock(listOf(outputUri))
    }

    /**
     * The crop output uses the default isTmp, so on Android 10 and later the cropped image becomes
     * a new MediaStore entry.
     */
    private fun startCrop(inputUri: Uri, ctx: ComponentActivity, deleteInputSource: Boolean) {
        val outputUri = createImageUri(ctx)
        val cropParam = CropParam(
            inputUri,
            outputUri,
            cropWidth,
            cropHeight,
            deleteInputSource
        )
        cropPictureLauncher.launch(cropParam)
    }

    /**
     * With isTmp true on Android 10 and later, inserts a JPEG row in MediaStore under
     * Pictures/ExampleApp, named by the current millisecond. Otherwise builds a timestamp-named
     * .jpg in the app's external Pictures directory.
     */
    private fun createImageUri(ctx: Context, isTmp: Boolean = true): Uri {
        if (isAndroidQOrLater() && isTmp) {
            val values = ContentValues().apply {
                val now = System.currentTimeMillis()
                put(MediaStore.MediaColumns.DISPLAY_NAME, now.toString())
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ExampleApp")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            }
            // insert can return null, and the !! then throws a NullPointerException.
            return ctx.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )!!
        } else {
            val imagesDir =
                ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val imageFile =
                File(imagesDir, System.currentTimeMillis().toString() + ".jpg")
            if (shouldUseFileProvider()) {
                // FileProvider needs a provider declared with this exact authority and a paths
                // entry covering the directory. Otherwise it throws IllegalArgumentException.
                return FileProvider.getUriForFile(
                    ctx,
                    ctx.packageName + ".fileprovider",
                    imageFile
                )
            } else {
                return Uri.parse("file:///$imageFile")
            }
        }
    }

    private fun shouldUseFileProvider(): Boolean = true

    private fun isAndroidQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Android 13 and later: READ_MEDIA_IMAGES only. Android 10 to 12: READ_EXTERNAL_STORAGE. Below
     * 10: WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE.
     */
    private fun getPermissions(): Array<String> {
        val list = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list += android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            if (!isAndroidQOrLater()) {
                list += android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            list += android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return list.toTypedArray()
    }

    /**
     * Takes the maximum count as input and returns the selected uris. A list is always returned,
     * empty on cancel.
     */
    private class PickImagesContract : ActivityResultContract<Int, List<Uri>>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return buildIntent(context, input)
        }

        private fun buildIntent(context: Context, maxCount: Int): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                    type = "image/*"
                    // With no limit extra, the photo picker stays in single-select mode.
                    if (maxCount > 1) {
                        putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxCount)
                    }
                }
            } else {
                Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                    if (maxCount > 1) {
                        // On the ACTION_PICK path, EXTRA_ALLOW_MULTIPLE is what enables
                        // multi-select. The two count extras are plain keys that the receiving
                        // picker may ignore.
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        putExtra("android.intent.extra.PICK_IMAGES_MAX", maxCount)
                        putExtra("android.intent.extra.MAX_SELECTION_COUNT", maxCount)
                    }
                }
            }
        }

        /**
         * Multiple selections arrive in clipData; a single one may arrive only as intent data. For
         * example, three picked images give three clipData items and a list of three.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            val list = mutableListOf<Uri>()
            if (intent != null && resultCode == Activity.RESULT_OK) {
                val itemCount = intent.clipData?.itemCount ?: 0
                if (itemCount > 0) {
                    val uri = intent.clipData?.getItemAt(0)?.uri
                    for (i in 0 until itemCount) {
                        val itemUri = intent.clipData?.getItemAt(i)?.uri
                        itemUri?.let { list.add(it) }
                    }
                } else {
                    intent.data?.let { list.add(it) }
                }
            }
            return list
        }

    }

    /**
     * parseResult is not given the input uri, so createIntent stores it and the context. The
     * camera writes to that uri rather than returning it.
     */
    private class TakePhotoContract : ActivityResultContract<Uri, Uri?>() {

        private lateinit var context: Context
        private lateinit var resultUri: Uri

        @CallSuper
        override fun createIntent(context: Context, input: Uri): Intent {
            this.context = context
            resultUri = input
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // If createIntent never ran on this instance, no target is known and null is returned.
            if (!this::context.isInitialized) {
                return null
            }
            if (resultCode != Activity.RESULT_OK) {
                // Removes the pre-created target so a cancelled capture leaves no empty entry
                // behind.
                UriDeleter.deleteUri(context, resultUri)
                return null
            }
            return if (this::resultUri.isInitialized) resultUri else null
        }
    }

    /**
     * deleteInputSource tells CropContract to delete inputUri once the crop activity returns,
     * whatever the outcome.
     */
    private data class CropParam(
        val inputUri: Uri,
        val outputUri: Uri,

        /**
         * The output width of the cropped image.
         */
        val outputX: Int,

        /**
         * The output height of the cropped image.
         */
        val outputY: Int,

        val deleteInputSource: Boolean
    )

    /**
     * Keeps the last launched CropParam and context, because parseResult needs both to return or
     * clean up uris.
     */
    private class CropContract : ActivityResultContract<CropParam, Uri?>() {

        private lateinit var inputParam: CropParam

        private lateinit var context: Context

        private val cropAction = "com.android.camera.action.CROP"

        override fun createIntent(context: Context, input: CropParam): Intent {
            inputParam = input
            this.context = context
            val intent = Intent(cropAction)
            intent.setDataAndType(input.inputUri, "image/*")
            intent.putExtra("crop", "true")
            // Sends a ratio scaled to a base of 100, truncated. For example, 400x300 gives aspectX
            // 100 and aspectY 75, and 300x400 gives 133.
            if (input.outputX != 0 && input.outputY != 0) {
                intent.putExtra("aspectX", 100)
                intent.putExtra(
                    "aspectY",
                    (100 * (input.outputY * 1.0 / input.outputX)).toInt()
                )
            }
            // Sent even when 0, which is the case when only a free crop was asked for.
            intent.putExtra("outputX", input.outputX)
            intent.putExtra("outputY", input.outputY)
            intent.putExtra("scale", true)
            intent.putExtra("scaleUpIfNeeded", true)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, input.outputUri)
            intent.putExtra("outputFormat", "JPEG")
            intent.putExtra("noFaceDetection", true)
            intent.putExtra("return-data", false)
            grantUriPermissions(intent, input.inputUri, input.outputUri)
            return intent
        }

        // Every activity that can handle the crop intent needs access to the output uri
        private fun grantUriPermissions(intent: Intent, input: Uri, output: Uri) {
            val ctx = context
            val resInfoList = ctx
                .packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                ctx.grantUriPermission(
                    packageName,
                    output,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // The intent flags apply to the input uri set as intent data. The output uri travels
            // only as an extra, which is why the per-package grant above is needed.
            intent.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        /**
         * Returns outputUri only for RESULT_OK with a non-null intent. Otherwise it deletes
         * outputUri and returns null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (!this::context.isInitialized) {
                return null
            }
            val ctx = context
            val ui = inputParam
            // Runs before the result check, so the input copy is removed on both success and
            // cancel.
            if (ui.deleteInputSource) {
                UriDeleter.deleteUri(ctx, ui.inputUri)
            }
            return if (intent != null && resultCode == Activity.RESULT_OK) {
                ui.outputUri
            } else {
                UriDeleter.deleteUri(ctx, ui.outputUri)
                null
            }
        }

        /**
         * Called on a fresh CropContract instance, so it does not touch the registered contract's
         * stored state. False means the uncropped image is delivered.
         */
        fun isCropAvailable(context: Context, uri: Uri): Boolean {
            val intent = Intent(cropAction)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", "true")
            val resInfoList = context
                .packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return resInfoList.isNotEmpty()
        }

    }
}
