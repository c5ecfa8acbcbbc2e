package h00

/**
 * g0: a list's first element, or null when it is empty.
 */
object e0_2 {
    fun <T> g0(items: List<T>): T? = items.firstOrNull()
}
