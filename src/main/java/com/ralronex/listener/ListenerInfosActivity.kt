/*
 * Shows one of two Compose apps, chosen by a route string. The companion helpers start this
 * activity with the route stored under the "route" extra, and onCreate reads that extra back, so
 * the key must match in both places. Routes beginning with "user" go to listenerApp and every
 * other route goes to CourseApp. Without the extra, ListenerRoute.Default.route is used.
 */
package com.ralronex.listener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.IntRange
import routes.ListenerRoute
import app.listener.ui.CourseApp
import app.listener.ui.ListenerApp as listenerApp

class ListenerInfosActivity : ComponentActivity() {
    companion object {
        /**
         * Every public opener goes through here, so the extra key is written in only one place.
         */
        private fun startActivityWithRoute(context: Context, route: String) {
            context.startActivity(Intent(context, ListenerInfosActivity::class.java).also {
                it.putExtra("route", route)
            })
        }

        fun openDefaultRoute(context: Context) {
            startActivityWithRoute(context, ListenerRoute.Default.route)
        }

        fun openSecondRoute(context: Context) {
            startActivityWithRoute(context, ListenerRoute.Second.route)
        }

        fun openThirdRoute(context: Context) {
            startActivityWithRoute(context, ListenerRoute.Third.route)
        }

        fun openFourthRoute(context: Context) {
            startActivityWithRoute(context, ListenerRoute.Fourth.route)
        }

        fun openRouteWithType(context: Context, @IntRange type: Int) {
            // The type becomes a query suffix: for example, type 3 gives the Typed route followed
            // by "?type=3".
            startActivityWithRoute(context, ListenerRoute.Typed.route + "?type=$type")
        }

        fun openFifthRoute(context: Context) {
            startActivityWithRoute(context, ListenerRoute.Fifth.route)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {

            val route = intent.getStringExtra("route") ?: ListenerRoute.Default.route

            // Only the prefix is tested, so a query suffix does not change which app is chosen.
            if (route.startsWith("user")) {
                listenerApp(route)
            } else {
                CourseApp(route)
            }
        }
    }
}
