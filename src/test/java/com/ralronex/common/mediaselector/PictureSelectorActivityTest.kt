/*
 * Robolectric tests of PictureSelectorActivity, started through its launch helper with a maximum
 * count and a callback that receives a Uri array. The album button starts the system photo picker
 * with that maximum. A picked file comes back through a faked activity result, and the callback
 * gets a Uri whose content matches the file. Cancel, including after the activity is recreated,
 * hands the callback an empty array.
 */
package com.ralronex.common.mediaselector

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.ralronex.baselib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PictureSelectorActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** FileProvider keeps each authority's roots (the folders of the first test that used it) for the whole run. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun albumPickReturnsCopiesOfThePickedPictures() {
        // The permission is granted up front, so the album button goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        var result: Array<Uri>? = null
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The lambda stores what the callback gives; null means it has not run.
        PictureSelectorActivity.launch(host, 3) { result = it }
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(PictureSelectorActivity::class.java, started).setup().get()

        activity.findViewById<View>(R.id.btn_album).performClick()
        // the permission is granted already: its answer is posted, then the picker starts
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is started for a result, so the shadow records the intent with its request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        assertEquals(3, pick.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))

        // The activity reads the picked file's bytes, so a real file in the cache folder is
        // needed.
        val photo = File(app.cacheDir, "picked.jpg").apply { writeText("jpeg bytes") }
        // receiveResult matches the intent recorded above and delivers RESULT_OK with the file's
        // Uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()

        // result!! fails the test if the callback never ran.
        val uris = result!!
        assertEquals(1, uris.size)
        // The Uri handed back is read through the content resolver and must hold the same bytes as
        // the picked file.
        assertEquals("jpeg bytes", app.contentResolver.openInputStream(uris[0])!!.bufferedReader().readText())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelReportsNoPicture() {
        var result: Array<Uri>? = null
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PictureSelectorActivity.launch(host, 1) { result = it }
        val activity = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        activity.findViewById<View>(R.id.btn_cancel).performClick()

        // Cancel gives an empty array, not null.
        assertEquals(0, result!!.size)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelAfterTheScreenTurnsStillReportsNoPicture() {
        var result: Array<Uri>? = null
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PictureSelectorActivity.launch(host, 1) { result = it }
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(host).nextStartedActivity).setup()

        // recreate destroys and rebuilds the activity the way a rotation does. The callback from
        // launch must still reach this test's variable.
        picker.recreate()
        picker.get().findViewById<View>(R.id.btn_cancel).performClick()

        // result?.size stays null if the callback never ran, which fails against 0.
        assertEquals(0, result?.size)
    }
}
