/*
 * Builds the Compose navigation graph for the address registration flow, starting at the given
 * entry route or, when it is null, at the registered page. The registered screen can go to the
 * unregistered page or to the address list, passing a selectedId query argument. From the address
 * list, a chosen address is either stored in the back stack entry or turned into JSON and passed
 * in the AddAddress route's params argument. The AddAddress destination reads that argument back
 * into a ReceivingInfo with the same Gson instance.
 */
package registration.nav

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.registration.address.AddressScreen
import app.registration.address.AddAddressScreen
import app.ui.empty.AddressPage
import com.google.gson.Gson
import com.ralronex.registration.data.ReceivingInfo
import registration.ui.registered.RegisteredScreen
import registration.ui.registered.UnregisteredScreen
import ui.components.SYNavHost
import ui.components.isCurrentEntryActive
import ui.components.setCurrentBackStackValue

@Composable
fun CredentialsApp(entryPoint: String?) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Remembered so that one Gson instance lasts across recompositions; it encodes in
    // navigateToConfirm and decodes in the AddAddress destination.
    val gson: Gson = remember {
        Gson()
    }


    SYNavHost(
        navController = navController,
        startDestination = entryPoint ?: AddressPage.Registered.name,
        builder = {
            composable(route = AddressPage.Registered.name) {
                RegisteredScreen(
                    onBack = { context.let { if (it is Activity) it.finish() } },
                    navToUnregistered = { navController.navigate(AddressPage.Unregistered.name) },
                    addAddress = { name ->
                        navController.navigate("${AddressPage.MyAddress.name}?selectedId=$name")
                    }
                )
            }

            composable(route = AddressPage.Unregistered.name) {
                UnregisteredScreen()
            }

            composable(route = AddressPage.MyAddress.name + "?selectedId={selectedId}") {
                // This is null when MyAddress is reached without a selectedId in the route.
                val selectedId = it.arguments?.getString("selectedId")


                AddressScreen(
                    selectedId = selectedId,
                    onItemClicked = { address ->
                        onAddressSelected(navController, address)
                    },
                    navigateToConfirm = { address ->
                       navigateToConfirm(gson, navController, address)
                    }
                )
            }
            composable(route = AddressPage.AddAddress.name + "?params={params}") {
                val params = it.arguments?.getString("params")
                // With no params argument the address is null, so AddAddressScreen gets no
                // existing address to work from.
                val address = if (params != null) {
                    gson.fromJson(params, ReceivingInfo::class.java)
                } else {
                    null
                }
                AddAddressScreen(address)
            }

        }
    )
}

private fun navigateToConfirm(gson: Gson, navController: NavHostController, address: ReceivingInfo) {
    val param = gson.toJson(address)
    // Uri.encode escapes the JSON's braces, quotes and commas so they survive as one query value
    // and match the "?params={params}" pattern.
    navController.navigate("${AddressPage.AddAddress.name}?params=${Uri.encode(param)}")
}

private fun onAddressSelected(
    navController: NavHostController,
    selectedAddress: ReceivingInfo,
) {
    // Stores the picked address under the "selectedAddress" key through the navController, using
    // SYNavHost's helper.
    navController.setCurrentBackStackValue("selectedAddress", selectedAddress)
    navController.isCurrentEntryActive()
}
