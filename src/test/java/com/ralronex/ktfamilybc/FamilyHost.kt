package com.ralronex.ktfamilybc

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldemex.kuozhi.KuozhiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the family module's screen tests share: the seed's user signed in, a host activity, the texts shown. */
object FamilyHost {

    fun open(server: KuozhiServer): AppCompatActivity {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }
    }

    /** The screen that host's last call started, built from the app's own intent. */
    fun <T : Activity> next(host: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()

    /** Lays the tree out (pagers and lists make their rows then) and gives the texts it shows. */
    fun texts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return collect(view)
    }

    private fun collect(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
}
