package h00

/**
 * Arrays as read-only lists.
 */
object u_2 {
    fun <T> p(items: Array<T>): List<T> = items.toList()
}
