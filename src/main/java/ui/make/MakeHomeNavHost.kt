/*
 * Hosts a nested navigation graph with three screens that share one view model, built from the
 * optional amount, contract, invoice type and origin invoice values passed in. The host makes its
 * own controller and provides it as LocalNavController, so the inner screens navigate inside this
 * graph. The first screen can still report a page index to the outer graph through the outer
 * controller, which is captured before it is replaced.
 */
package ui.make

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ui.components.LocalNavController
import ui.components.SYNavHost
import ui.components.isCurrentEntryActive
import app.navigation.Route2

@Composable
fun MakeHomeNavHost(
    totalAmount: Float? = null,
    contractIds:List<String>? = null,
    invoiceMajor:String? = null,
    originInvoiceId:String? = null
) {
    // Kept apart from the outer controller, so inner navigation does not touch the outer back
    // stack.
    val navController = rememberNavController()

    // One instance is handed to all three destinations, and the factory arguments are used only
    // when the view model is first created.
    val viewModel: InvoiceApplyViewModel = viewModel(
        factory = InvoiceApplyViewModel.InvoiceApplyViewModelFactory(
            totalAmount = totalAmount,
            contractIds = contractIds,
            invoiceMajor = invoiceMajor,
            originInvoiceId =  originInvoiceId
        )
    )
    // Outer controller, read before the nested one is provided below
    val parentNavController = LocalNavController.current
    // From here down, LocalNavController.current yields the nested controller, not the outer one.
    CompositionLocalProvider(LocalNavController provides navController) {
        SYNavHost(
            navController = navController,
            startDestination = Route2.InvoiceMakeRoute.route
        ) {
            // Start destination, and the only one that passes results back to the outer graph.
            composable(Route2.InvoiceMakeRoute.route) { backStackEntry ->
                MakeInvoiceScreen(
                    viewModel = viewModel,
                    setPage = {
                        if (backStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED) {

                            // The RESUMED check ignores calls while this entry is not in front. A
                            // non-null index is written, together with the contract and history
                            // refresh flags, into the saved state of the outer entry below this
                            // host, so that screen can read them when it returns.
                            it?.let {
                                (parentNavController.previousBackStackEntry)?.savedStateHandle?.set("tabIndex", it)
                                (parentNavController.previousBackStackEntry)?.savedStateHandle?.set("needRefreshContract", true)
                                (parentNavController.previousBackStackEntry)?.savedStateHandle?.set("needRefreshHistory", true)
                            }
                            (parentNavController.isCurrentEntryActive())
                        }

                    },
                    toInvoicePreview = { navController.navigate(Route2.InvoicePreviewRoute.route) },
                    makeMoreInvoice  = { navController.navigate(Route2.InvoiceMakeMoreRoute.route) }
                )
            }
            // Reads the same view model instance as the make screen, so it shows what was entered
            // there.
            composable(Route2.InvoicePreviewRoute.route) { backStackEntry  ->
                MakePreviewScreen(
                    viewModel = viewModel,
                )
            }
            // Also shares that view model, so its changes are visible to the other two screens.
            composable(Route2.InvoiceMakeMoreRoute.route) { backStackEntry  ->
                MakeMoreScreen(
                    viewModel = viewModel,
                )
            }
        }
    }
}
