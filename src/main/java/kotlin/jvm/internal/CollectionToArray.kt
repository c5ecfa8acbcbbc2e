/*
 * Copies a collection into an array. The reported size is only a first guess; the iterator decides
 * the real count, so the array grows or is trimmed when the two differ. The second form writes
 * into the caller's array when the elements fit.
 */
package kotlin.jvm.internal

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Every empty result shares this one zero-length array.
    if (size == 0) return EMPTY_ARRAY

    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            // This grows the array by about 1.5 times: i = 10 gives (30 + 1) ushr 1 = 15.
            var newArraySize = i * 3 + 1 ushr 1
            // If i * 3 overflows or the growth stalls, the size is capped at Int.MAX_VALUE - 2. At
            // that cap an OutOfMemoryError is thrown.
            if (newArraySize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newArraySize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newArraySize)
        } else if (!it.hasNext()) {
            // The iterator ran out early, so the copy is cut to the i elements actually read.
            return result.copyOf(i)
        }
    }
}

internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target array is rejected with a NullPointerException
    if (array == null) throw NullPointerException()
    val size = collection.size
    // An empty collection leaves the caller's array as it is, except that a null is put in the
    // first slot.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    var result = if (size <= array.size) {
        array
    } else {
        // A larger array is made with the same component type as the caller's array.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            var newArraySize = i * 3 + 1 ushr 1
            if (newArraySize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newArraySize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newArraySize)
        } else if (!it.hasNext()) {
            // When the caller's array had room left over, a null is written right after the last
            // element.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
