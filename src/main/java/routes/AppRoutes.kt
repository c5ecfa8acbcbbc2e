package routes

/**
 * The destinations of the order-invoice graph (app.invoice.nav); route() is the path each one is
 * registered and navigated under, before its query arguments.
 */
enum class AppRoutes(private val path: String) {
    SelectOrders("invoice/orders"),
    Home("invoice/history"),
    ReviewOrders("invoice/review"),
    PreviewOrders("invoice/preview"),
    Apply("invoice/apply");

    fun route(): String = path
}
