/*
 * Drives rememberHeaderPickerState through the compose rule, with a RecordingRegistry as the
 * activity result owner. Each launch is recorded instead of started, and the test answers it with
 * dispatchResult using its request code. The album test answers the GET_CONTENT launch with a PNG
 * file, runs UCropActivity for real, forwards its result and expects the cropped file at the
 * callback. The camera test runs the capture screen and answers its camera request, then checks
 * that a crop is launched on the camera's output, or that none is after a cancel.
 */
package ui.info

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeaderPickerTest {

    @get:Rule
    val rule = createComposeRule()

    /** FileProvider keeps each authority's roots (the folders of the first test that used it) for the whole run. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Keeps each launch's request code and intent, so the test can answer it. */
    private class RecordingRegistry : ActivityResultRegistry() {
        // Launches in order: the tests read them by single(), index 1 and last().
        val launched = mutableListOf<Pair<Int, Intent>>()
        // Nothing is started here; only the contract's intent is built so the test can inspect it
        // and later answer through dispatchResult.
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            launched += requestCode to contract.createIntent(ApplicationProvider.getApplicationContext(), input)
        }
    }

    @Test
    fun albumPickIsCroppedAndTheCroppedFileHandedOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val registry = RecordingRegistry()
        // Provided as LocalActivityResultRegistryOwner, so the picker's launchers register with
        // the recording registry.
        val owner = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = registry
        }
        val picked = mutableListOf<Uri?>()
        // Assigned during composition and read only after setContent, inside runOnIdle.
        lateinit var state: ImagePickerState
        rule.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) {
                state = rememberHeaderPickerState { picked += it }
            }
        }
        // The toggle runs before the option text is looked up, since the click follows at once.
        rule.runOnIdle { state.onToggle(true) }
        rule.onNodeWithText("从相册选择图片").performClick()
        rule.waitForIdle()

        // the album: the picker asks for images; it answers with one picture
        val (pickCode, pickIntent) = registry.launched.single()
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.action)
        assertEquals("image/*", pickIntent.type)
        // Real PNG bytes, so the crop has an image to work on and an output to write.
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(PNG_1X1) }
        // Answers the album launch with the file's Uri, as the system picker would.
        rule.runOnIdle { registry.dispatchResult(pickCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
        rule.waitForIdle()

        // the crop runs on the picked picture and its output goes to the caller
        val (cropCode, cropIntent) = registry.launched[1]
        assertEquals(UCropActivity::class.java.name, cropIntent.component?.className)
        // setup() runs the crop activity; the next assertion needs it to have finished with
        // RESULT_OK by then, since nothing else drives it.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        val shadow = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // Passes the crop's result to the crop launcher, which should hand its output to the
        // callback.
        rule.runOnIdle { registry.dispatchResult(cropCode, shadow.resultCode, shadow.resultIntent) }
        rule.waitForIdle()

        val output = picked.single()!!
        // The ucrop_cache path shows that the crop's output is handed on, not the picked photo.
        assertTrue(output.path!!.contains("ucrop_cache"))
        assertTrue(File(output.path!!).length() > 0)
    }

    @Test
    fun aPhotoFromTheCameraIsCroppedAndACancelledOneHandsOnNothing() {
        val registry = RecordingRegistry()
        val owner = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = registry
        }
        val picked = mutableListOf<Uri?>()
        lateinit var state: ImagePickerState
        rule.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) {
                state = rememberHeaderPickerState { picked += it }
            }
        }
        // "拍照" opens the capture screen, which asks the camera for a photo into a shared file
        fun takePhoto(answer: Int): Pair<Uri?, Intent?> {
            rule.runOnIdle { state.onToggle(true) }
            rule.onNodeWithText("拍照").performClick()
            rule.waitForIdle()
            val (code, intent) = registry.launched.last()
            @Suppress("UNCHECKED_CAST")
            val capture = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // The capture screen started the camera for a result; its shadow exposes that intent.
            val camera = shadowOf(capture).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // Delivers the given result code back to the capture screen, as if the camera had
            // answered.
            shadowOf(capture).receiveResult(camera, answer, Intent())
            rule.runOnIdle { registry.dispatchResult(code, shadowOf(capture).resultCode, shadowOf(capture).resultIntent) }
            rule.waitForIdle()
            // EXTRA_OUTPUT is the shared file the camera writes into.
            return IntentCompat.getParcelableExtra(camera, MediaStore.EXTRA_OUTPUT, Uri::class.java) to registry.launched.last().second
        }

        val (photo, crop) = takePhoto(Activity.RESULT_OK)
        assertEquals(UCropActivity::class.java.name, crop?.component?.className)
        // The crop must start from the very Uri the camera wrote to.
        assertEquals(photo, IntentCompat.getParcelableExtra(crop!!, UCrop.EXTRA_INPUT_URI, Uri::class.java))

        val launches = registry.launched.size
        takePhoto(Activity.RESULT_CANCELED)
        // A cancelled capture adds only the capture screen's own launch: one more, and no crop.
        assertEquals(launches + 1, registry.launched.size)
        // Empty after both runs: the first crop was launched but never answered, and the cancelled
        // one launched none.
        assertTrue(picked.isEmpty())
    }

    companion object {
        // a 1x1 PNG
        private val PNG_1X1 = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
            android.util.Base64.DEFAULT,
        )
    }
}
