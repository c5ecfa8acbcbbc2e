/*
 * Builds the invoice app's Compose navigation graph. InvoiceApp creates the controller, Content
 * keeps one Gson, and buildNavGraph registers the destinations, starting at order selection. Order
 * lists move between screens as JSON text in an "orders" query argument. navigateToReviewOrders
 * writes that argument, and the review and preview destinations parse it back. The review screen
 * passes the JSON it received straight to preview, so the list is not serialized again.
 */
package app.invoice.nav

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralronex.qbinvoice.data.Order
import invoice.orderlist.OrderScreen
import invoice.ui.MakeInvoiceScreen
import invoice.ui.PreviewOrdersScreen
import routes.AppRoutes
import ui.components.SYNavHost
import ui.components.isCurrentEntryActive

/**
 * Makes applyId an Int with a default of 0, so the Apply route still matches when "?applyId=" is
 * left off.
 */
fun applyIdArgument(navArgumentBuilder: NavArgumentBuilder) {
    navArgumentBuilder.type = NavType.IntType
    navArgumentBuilder.defaultValue = 0
}

fun buildNavGraph(
    gson: Gson,
    controller: NavHostController,
    builder: NavGraphBuilder
) {
    builder.composable(
        route = AppRoutes.SelectOrders.route(),
    ) {
        OrderScreen(
            onSelect = { orders: List<Order> ->
                navigateToReviewOrders(
                    gson = gson,
                    controller = controller,
                    orders = orders,
                )
            },
            onBack = { navigateToHome(controller) }
        )
    }

    builder.composable(
        route = AppRoutes.Home.route(),
        content = InvoiceAppSingletons.homeRouteLambda
    )

    // With the "{orders}" placeholder in query form, the argument is optional, so the bare route
    // also matches.
    val makeInvoiceRoute = AppRoutes.ReviewOrders.route() + "?orders={orders}"
    builder.composable(
        route = makeInvoiceRoute,
    ) {
        // A missing argument becomes an empty string, and an empty string skips the screen,
        // leaving the destination blank.
        val ordersJson = it.arguments?.getString("orders").orEmpty()
        if (ordersJson.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the List<Order> element type, so Gson builds
            // Order objects instead of generic maps.
            val type = object : TypeToken<List<Order>>() {}.type
            val orders = gson.fromJson<List<Order>>(ordersJson, type)
            // onSubmit forwards the received JSON text unchanged, and onBack hands back a flag
            // saying whether the order list should be reloaded.
            MakeInvoiceScreen(
                orders = orders,
                onBack = { needRefreshOrders ->
                    finishWithRefresh(
                        controller = controller,
                        refresh = needRefreshOrders,
                    )
                },
                onSubmit = {
                    navigateToPreviewOrders(
                        controller = controller,
                        ordersJson = ordersJson,
                    )
                },
                onPreview = {
                    navigateToHome(controller)
                }
            )
        }
    }

    builder.composable(
        route = AppRoutes.PreviewOrders.route() + "?orders={orders}",
    ) {
        val ordersJson = it.arguments?.getString("orders").orEmpty()
        if (ordersJson.isNotEmpty()) {
            val type = object : TypeToken<List<Order>>() {}.type
            val orders = gson.fromJson<List<Order>>(ordersJson, type)
            PreviewOrdersScreen(
                orders = orders
            )
        }
    }

    val applyRoute = AppRoutes.Apply.route() + "?applyId={applyId}"
    builder.composable(
        route = applyRoute,
        arguments = listOf(navArgument("applyId", ::applyIdArgument)),
        content = InvoiceAppSingletons.applyRouteLambda
    )
}

@Composable
fun Content(
    controller: NavHostController,
) {
    val context = LocalContext.current
    // remember keeps a single Gson across recompositions, and the graph uses it for both encoding
    // and decoding.
    val gson = remember { Gson() }

    SYNavHost(
        navController = controller,
        startDestination = AppRoutes.SelectOrders.route(),
        builder = {
            buildNavGraph(
                gson = gson,
                controller = controller,
                builder = this,
            )
        },
    )
}

/**
 * Uri.encode escapes quotes, braces and '&' in the JSON, so the whole list stays one query value
 * and the route still matches.
 */
fun navigateToReviewOrders(
    gson: Gson,
    controller: NavHostController,
    orders: List<Order>
) {
    val ordersJson = gson.toJson(orders)
    // The list travels as its URI-encoded JSON text in the "orders" query argument. The destination
    // parses it back with the same Gson.
    controller.navigate(AppRoutes.ReviewOrders.route() + "?orders=" + Uri.encode(ordersJson))
}

fun navigateToPreviewOrders(
    controller: NavHostController,
    ordersJson: String,
) {
    // The JSON is encoded again here because the destination got the argument value back as plain
    // text.
    controller.navigate(AppRoutes.PreviewOrders.route() + "?orders=" + Uri.encode(ordersJson))
}

fun navigateToHome(
    controller: NavHostController,
) {
    controller.navigate(AppRoutes.Home.route())
}

fun finishWithRefresh(
    controller: NavHostController,
    refresh: Boolean,
) {
    // Stores the flag under "needRefreshOrder" in the previous entry's saved state, where that
    // screen can read it once it is shown again. With no previous entry, nothing is stored.
    controller.previousBackStackEntry?.savedStateHandle?.set("needRefreshOrder", refresh)

    controller.isCurrentEntryActive()
}

@Composable
fun InvoiceApp() {
    // rememberNavController returns the same controller on every recomposition, so the back stack
    // survives redraws.
    val controller = rememberNavController()
    Content(
        controller = controller,
    )
}
