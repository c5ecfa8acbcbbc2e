/*
 * A sealed set of invoice routes, each object holding its path string in route, with the make
 * paths nested under invoice/make.
 */
package app.navigation

sealed class Route2(val route: String) {

    object InvoiceListRoute : Route2("invoice")
    object InvoiceMakeRoute : Route2("invoice/make")
    object InvoiceMakeMoreRoute : Route2("invoice/make/more")
    object InvoicePreviewRoute : Route2("invoice/make/preview")
    object InvoiceDetailRoute : Route2("invoice/detail")
}
