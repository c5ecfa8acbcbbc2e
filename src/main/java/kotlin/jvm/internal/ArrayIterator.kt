/*
 * Walks an array from index 0 to its end. Reading past the end throws NoSuchElementException, and
 * remove is always refused.
 */
package kotlin.jvm.internal

import kotlin.jvm.internal.markers.KMappedMarker

/** An iterator over the elements of an array. */
internal class ArrayIterator<T>(private val array: Array<T>) : MutableIterator<T>, KMappedMarker {
    private var index = 0

    override fun hasNext(): Boolean =
        index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps index equal to size, so hasNext stays false after a
            // failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
