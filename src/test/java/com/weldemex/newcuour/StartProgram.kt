/*
 * Runs the app under Robolectric as a program rather than a check. It starts the replacement
 * server from a seed file and points the app's server URL at it. It then builds the first screen's
 * intent from system properties and repeatedly builds each started activity, printing its view
 * tree, its showing dialogs and its Compose semantics. Screens are chained through the intents
 * each one starts, read from the shadow application's started-activity queue. The server is
 * stopped and the URL cleared in a finally block, so a screen that throws still releases them.
 */
package com.weldemex.newcuour

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import app.endpoint.ApiUrls
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.io.File

/**
 * The README's start command: starts the program under Robolectric as Android would (the
 * application, then the launcher) and prints what the screen shows. The app's server is the
 * replacement server on this machine, loaded from -Dseed (default stubs/server/seed.json). With -Dscreen=CLASS or
 * -Dscreen=/arouter/path (and -Dextras=key=value,key=value) it opens that screen instead. Each
 * screen that the opened one starts is opened and printed too (-Dfollow=N, default 3).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        // The URL returned by the server's start is what the app's requests go to; the seed path
        // defaults when -Dseed is absent.
        ApiUrls.serverUrl = ReplacementServer.start(File(System.getProperty("seed", "stubs/server/seed.json")))
        try {
            open()
        } finally {
            ReplacementServer.stop()
            ApiUrls.serverUrl = null
        }
    }

    private fun open() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = System.getProperty("screen", "").trim()
        // Entries without '=' are dropped, and only the first '=' splits, so "a=1,b,c=x=y" gives
        // {a=1, c=x=y}.
        val extras = System.getProperty("extras", "").split(',').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        var intent: Intent? = when {
            // With no screen given, resolves this package's launcher activity and takes the first
            // match; first() throws if there is none.
            screen.isEmpty() -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.packageName).let { launcher ->
                    val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
                    launcher.setClassName(app, info.name)
                }
            // An ARouter path: extras are added as strings and navigation runs. A route that
            // resolves to a Fragment is hosted in a bare FragmentActivity and printed, and null
            // then ends the chain. Otherwise the activity the navigation started is picked up.
            screen.startsWith("/") -> {
                val postcard = ARouter.getInstance().build(screen)
                extras.forEach { (k, v) -> postcard.withString(k, v) }
                val result = postcard.navigation(app)
                idle()
                if (result is Fragment) {
                    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                    host.supportFragmentManager.beginTransaction().add(android.R.id.content, result).commitNow()
                    idle()
                    print(host)
                    null
                } else shadowOf(app).nextStartedActivity
            }
            else -> Intent(app, Class.forName(screen)).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        }
        // follow is compared before it is decremented, so the default 3 allows up to four screens:
        // the values 3, 2, 1 and 0 pass, and -1 stops.
        var follow = System.getProperty("follow", "3").toInt()
        while (intent != null && follow-- >= 0) {
            // An intent with no explicit component ends the chain, since there is no class to
            // build.
            val component = intent.component ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            idle()
            print(activity)
            // Each call removes one intent from the queue, so only the first activity the current
            // screen started is followed.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun print(activity: Activity) {
        // Flags screens that are already finishing, such as a launcher that forwarded and closed
        // itself.
        println("=== ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        dump(activity.window.decorView, 1)
        if (activity is FragmentActivity) dialogs(activity.supportFragmentManager)
    }

    private fun dialogs(fm: FragmentManager) {
        for (f in fm.fragments) {
            // Only dialogs that are actually showing are printed; child managers of added
            // fragments are searched too, so nested dialogs appear.
            if (f is DialogFragment && f.dialog?.isShowing == true) {
                println("  --- dialog ${f.javaClass.name}")
                dump(f.dialog!!.window!!.decorView, 2)
            }
            if (f.isAdded) dialogs(f.childFragmentManager)
        }
    }

    private fun dump(v: View, depth: Int) {
        // Views that are not visible are skipped together with their whole subtree.
        if (v.visibility != View.VISIBLE) return
        // Views with no id, or with an id whose entry name cannot be looked up, print with no id.
        val id = if (v.id > 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        // A Compose host's content is printed from its unmerged semantics tree, one level deeper.
        if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode, depth + 1)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun semantics(node: SemanticsNode, depth: Int) {
        val c = node.config
        val parts = listOfNotNull(
            c.getOrElseNullable(SemanticsProperties.TestTag) { null }?.let { "tag=$it" },
            c.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString()?.let { "\"$it\"" },
            c.getOrElseNullable(SemanticsProperties.EditableText) { null }?.let { "edit=\"$it\"" },
            c.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.joinToString()?.let { "desc=$it" },
        )
        // Nodes with none of the four properties print nothing and keep their children at the same
        // depth, so only labelled nodes indent.
        if (parts.isNotEmpty()) println("  ".repeat(depth) + "[compose] " + parts.joinToString(" "))
        node.children.forEach { semantics(it, if (parts.isEmpty()) depth else depth + 1) }
    }
}
