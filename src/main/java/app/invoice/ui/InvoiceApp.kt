/*
 * Builds the invoice navigation graph inside SYNavHost, which starts at the list route. Events
 * from the list screen become route strings: selected contracts travel as URI-encoded JSON in
 * params, and invoice ids travel in id or reInvoiceId. The make destination decodes params back
 * into contracts with the same remembered Gson instance, or falls back to reInvoiceId.
 */
package app.invoice.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.Route2.InvoiceDetailRoute
import app.navigation.Route2.InvoiceListRoute
import app.navigation.Route2.InvoiceMakeRoute
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralronex.invoice.data.Contract
import ui.components.SYNavHost
import ui.invoice.home.InvoiceHomeScreen
import ui.make.MakeHomeNavHost

@Composable
fun InvoiceApp() {
    Content(rememberNavController())
}

/**
 * Taking the controller as a parameter lets a caller supply its own NavHostController in place of
 * the one InvoiceApp remembers.
 */
@Composable
fun Content(controller: NavHostController) {
    val context = LocalContext.current
    // remember keeps one Gson instance across recompositions, and navigateToSelected and the make
    // destination share it.
    val gson = remember { Gson() }

    SYNavHost(controller, startDestination = InvoiceListRoute.route) {
        buildNavGraph(context, gson, controller)
    }
}

private fun NavGraphBuilder.buildNavGraph(
    context: Context,
    gson: Gson,
    controller: NavHostController,
) {
    composable(route = InvoiceListRoute.route) {
        InvoiceHomeScreen(
            onBack = { context.finishActivity() },
            onContractsSelected = { list ->
                controller.navigateToSelected(gson, list)
            },
            onFirstTextChange = {
                controller.navigateToInvoice(it)
            },
            onSecondTextChange = {
                controller.navigateToReInvoice(it)
            }
        )
    }
    // Both query arguments are optional, so this one pattern matches both the selected-contracts
    // route and the re-invoice route.
    composable(
        route = InvoiceMakeRoute.route + "?params={params}&reInvoiceId={reInvoiceId}"
    ) { navBackStackEntry ->
        val params = navBackStackEntry.arguments?.getString("params")
        val reInvoiceId = navBackStackEntry.arguments?.getString("reInvoiceId")
        // If both arguments are present, params wins and reInvoiceId is ignored.
        when {
            !params.isNullOrEmpty() -> {
                // The TypeToken keeps the List<Contract> element type, so Gson builds Contract
                // objects instead of generic maps.
                val listType = object : TypeToken<List<Contract>>() {}.type
                val contracts = gson.fromJson<List<Contract>>(params, listType)
                // Converts each couldInvoiceMoney to Double, sums them, then narrows the total to
                // Float. For example, 100.5 and 200 give 300.5.
                val amount = contracts.sumOf { it.couldInvoiceMoney.toDouble() }.toFloat()
                val contractIds = contracts.map { it.contractId }
                // invoiceMajor comes from the first contract only. If params decodes to an empty
                // list, first() throws NoSuchElementException.
                MakeHomeNavHost(
                    amount,
                    contractIds,
                    contracts.first().invoiceMajor
                )
            }
            !reInvoiceId.isNullOrEmpty() -> {
                MakeHomeNavHost(originInvoiceId = reInvoiceId)
            }
            else -> {
                //no-op
            }
        }
    }
    composable(
        route = InvoiceDetailRoute.route + "?id={id}",
        content = invoiceDetailContent
    )
}

/**
 * Finishes only when the context is an Activity; otherwise the back action does nothing.
 */
private fun Context.finishActivity() {
    if (this is Activity) this.finish()
}

private fun NavHostController.navigateToSelected(gson: Gson, list: List<Contract>) {
    val params = gson.toJson(list)
    // Uri.encode escapes the JSON's braces, quotes and ampersands so they cannot break parsing of
    // the query string.
    navigate(InvoiceMakeRoute.route + "?params=${Uri.encode(params)}")
}

private fun NavHostController.navigateToInvoice(invoiceId: String) {
    // The id is appended without encoding, so it must contain only characters that are valid in a
    // query string.
    navigate(InvoiceDetailRoute.route + "?id=$invoiceId")
}

private fun NavHostController.navigateToReInvoice(invoiceId: String) {
    navigate(InvoiceMakeRoute.route + "?reInvoiceId=$invoiceId")
}
